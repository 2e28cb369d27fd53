/*
 * Butter Knife binder for PropertyCostActivity. bind first lets the BaseActivity binder set up the
 * inherited views, then requires and casts the city label, the two fee buttons and the fee list
 * view, failing if any is missing. unbind calls the parent binder first and then nulls the same
 * four fields.
 */
package com.app.huole.ui.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class PropertyCostActivity$$ViewBinder<T extends com.app.huole.ui.home.PropertyCostActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent call must stay, because the activity uses inherited views such as title_bar that
    // the base binder assigns.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = (TextView) finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvPropertyFee, "field 'tvPropertyFee'");
    target.tvPropertyFee = (TextView) finder.castView(view, R.id.tvPropertyFee, "field 'tvPropertyFee'");
    view = finder.findRequiredView(source, R.id.tvParkingFee, "field 'tvParkingFee'");
    target.tvParkingFee = (TextView) finder.castView(view, R.id.tvParkingFee, "field 'tvParkingFee'");
    view = finder.findRequiredView(source, R.id.lvFeeCost, "field 'lvFeeCost'");
    target.lvFeeCost = (ListView) finder.castView(view, R.id.lvFeeCost, "field 'lvFeeCost'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.tvCity = null;
    target.tvPropertyFee = null;
    target.tvParkingFee = null;
    target.lvFeeCost = null;
  }
}
