/*
 * Binds the phone, date and remark fields of HomeTutorActivity to views in its layout after the
 * base binder runs. It nulls them again on unbind.
 */
package com.app.huole.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class HomeTutorActivity$$ViewBinder<T extends HomeTutorActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Required lookups: a missing id fails binding with the quoted field name.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etDate, "field 'etDate'");
    target.etDate = finder.castView(view, R.id.etDate, "field 'etDate'");
    view = finder.findRequiredView(source, R.id.etTutorMark, "field 'etTutorMark'");
    target.etTutorMark = finder.castView(view, R.id.etTutorMark, "field 'etTutorMark'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.etPhone = null;
    target.etDate = null;
    target.etTutorMark = null;
  }
}
