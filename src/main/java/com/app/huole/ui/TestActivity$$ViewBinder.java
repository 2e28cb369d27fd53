/*
 * Binds TestActivity's refresh layout field to R.id.freshLayout after the base binder binds its
 * own fields, and sets it back to null on unbind so the activity stops holding the view.
 */
package com.app.huole.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.ReFreshLayout;

public class TestActivity$$ViewBinder<T extends TestActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.freshLayout, "field 'freshLayout'");
    target.freshLayout = (ReFreshLayout) finder.castView(view, R.id.freshLayout, "field 'freshLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.freshLayout = null;
  }
}
