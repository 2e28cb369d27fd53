/*
 * Binds the one required refresh-list view from the source into the target activity's field after
 * the base binder has bound its own views. Unbind runs the base unbind first, then clears that
 * field.
 */
package com.app.huole.ui.city;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.ReFreshLayout;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.freshAddressList, "field 'freshAddressList'");
    target.freshAddressList = (ReFreshLayout) finder.castView(view, R.id.freshAddressList, "field 'freshAddressList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.freshAddressList = null;
  }
}
