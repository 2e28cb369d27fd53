/*
 * Connects the rural goods screen's grid and its two radio buttons to their layout views, and
 * releases them again. bind first lets the base binder attach the views the parent class owns,
 * then looks up each id as a required view and casts it into the matching field. unbind lets the
 * base class clear its fields, then nulls the same three.
 */
package com.app.huole.ui.home;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class RuralAreas020Activity$$ViewBinder<T extends RuralAreas020Activity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name in its message when the id is not in the
    // layout, so a renamed id shows up here at bind time.
    view = finder.findRequiredView(source, R.id.gvRuralArea, "field 'gvRuralArea'");
    target.gvRuralArea = finder.castView(view, R.id.gvRuralArea, "field 'gvRuralArea'");
    view = finder.findRequiredView(source, R.id.rbOrdering, "field 'rbOrdering'");
    target.rbOrdering = finder.castView(view, R.id.rbOrdering, "field 'rbOrdering'");
    view = finder.findRequiredView(source, R.id.rbSale, "field 'rbSale'");
    target.rbSale = finder.castView(view, R.id.rbSale, "field 'rbSale'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.gvRuralArea = null;
    target.rbOrdering = null;
    target.rbSale = null;
  }
}
