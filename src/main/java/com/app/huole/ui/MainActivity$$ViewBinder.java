/*
 * ButterKnife view binder for MainActivity. After the BaseActivity binder runs, it looks up the
 * four tab radio buttons and the arrow image by id in the source and assigns them to the
 * activity's fields. unbind runs the base unbind and then sets those five fields back to null.
 */
package com.app.huole.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each findRequiredView throws, naming the field, when its id is absent. A layout missing any
    // of these five views therefore fails during binding instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.rbIndex, "field 'rbIndex'");
    target.rbIndex = finder.castView(view, R.id.rbIndex, "field 'rbIndex'");
    view = finder.findRequiredView(source, R.id.rbPoints, "field 'rbPoints'");
    target.rbPoints = finder.castView(view, R.id.rbPoints, "field 'rbPoints'");
    view = finder.findRequiredView(source, R.id.rbNewsFlash, "field 'rbNewsFlash'");
    target.rbNewsFlash = finder.castView(view, R.id.rbNewsFlash, "field 'rbNewsFlash'");
    view = finder.findRequiredView(source, R.id.rbMessage, "field 'rbMessage'");
    target.rbMessage = finder.castView(view, R.id.rbMessage, "field 'rbMessage'");
    view = finder.findRequiredView(source, R.id.tvItemArrow, "field 'tvItemArrow'");
    target.tvItemArrow = finder.castView(view, R.id.tvItemArrow, "field 'tvItemArrow'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rbIndex = null;
    target.rbPoints = null;
    target.rbNewsFlash = null;
    target.rbMessage = null;
    target.tvItemArrow = null;
  }
}
