/*
 * Connects the utility fee screen's city label, three cost labels and fee list to their layout
 * views. bind first lets the base binder attach the inherited views. It then looks up each id as a
 * required view, which fails naming the field if the id is absent, and casts it into the matching
 * field.
 */
package com.app.huole.ui.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class WaterVaporPowerActivity$$ViewBinder<T extends WaterVaporPowerActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvWaterCost, "field 'tvWaterCost'");
    target.tvWaterCost = finder.castView(view, R.id.tvWaterCost, "field 'tvWaterCost'");
    view = finder.findRequiredView(source, R.id.tVelectricCost, "field 'tVelectricCost'");
    target.tVelectricCost = finder.castView(view, R.id.tVelectricCost, "field 'tVelectricCost'");
    view = finder.findRequiredView(source, R.id.tvVaporCost, "field 'tvVaporCost'");
    target.tvVaporCost = finder.castView(view, R.id.tvVaporCost, "field 'tvVaporCost'");
    view = finder.findRequiredView(source, R.id.lvFeeCost, "field 'lvFeeCost'");
    target.lvFeeCost = finder.castView(view, R.id.lvFeeCost, "field 'lvFeeCost'");
  }

  /**
   * The base class clears its own fields first. Then all five fields bound above are nulled, so
   * the activity no longer holds the layout's views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvCity = null;
    target.tvWaterCost = null;
    target.tVelectricCost = null;
    target.tvVaporCost = null;
    target.lvFeeCost = null;
  }
}
