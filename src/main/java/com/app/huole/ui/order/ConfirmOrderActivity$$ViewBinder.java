/*
 * Binds and releases the activity's product list: bind runs the parent binder, then finds the
 * required lvConfirmList view and casts it into the target field, and unbind clears that field
 * after the parent's unbind.
 */
package com.app.huole.ui.order;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.lvConfirmList, "field 'lvConfirmList'");
    target.lvConfirmList = finder.castView(view, R.id.lvConfirmList, "field 'lvConfirmList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.lvConfirmList = null;
  }
}
