/*
 * Binds the three view fields of ShoppingCartActivity from the layout and clears them again on
 * unbind, after the base binder has handled the fields it inherits.
 */
package com.app.huole.ui.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.ReFreshLayout;

public class ShoppingCartActivity$$ViewBinder<T extends ShoppingCartActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, so each of these
    // ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.cbSelectAll, "field 'cbSelectAll'");
    target.cbSelectAll = finder.castView(view, R.id.cbSelectAll, "field 'cbSelectAll'");
    view = finder.findRequiredView(source, R.id.freshCart, "field 'freshCart'");
    target.freshCart = finder.castView(view, R.id.freshCart, "field 'freshCart'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the detached views be released and makes any later use of them fail
    // quickly instead of touching stale views.
    target.tvTotalPrice = null;
    target.cbSelectAll = null;
    target.freshCart = null;
  }
}
