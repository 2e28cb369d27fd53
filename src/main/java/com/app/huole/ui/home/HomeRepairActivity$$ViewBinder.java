/*
 * Binds the three TextView fields of HomeRepairActivity to views in its layout, and nulls them on
 * unbind. Both methods call the base binder first, so fields owned by BaseActivity are handled
 * before these.
 */
package com.app.huole.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class HomeRepairActivity$$ViewBinder<T extends HomeRepairActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Each lookup is required, so a layout missing one of these ids fails the binding; the quoted
    // text names the field in that failure.
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvRepairPublic, "field 'tvRepairPublic'");
    target.tvRepairPublic = finder.castView(view, R.id.tvRepairPublic, "field 'tvRepairPublic'");
    view = finder.findRequiredView(source, R.id.tvRepairPersonal, "field 'tvRepairPersonal'");
    target.tvRepairPersonal = finder.castView(view, R.id.tvRepairPersonal, "field 'tvRepairPersonal'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvCity = null;
    target.tvRepairPublic = null;
    target.tvRepairPersonal = null;
  }
}
