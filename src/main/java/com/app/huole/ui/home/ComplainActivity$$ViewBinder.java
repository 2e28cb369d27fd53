/*
 * Binds each of the complaint form's seven view fields to its layout view by ID, and clears them
 * again on unbind. In both directions the base binder handles the inherited fields first. bind
 * must run before the activity touches these fields, and unbind leaves them null.
 */
package com.app.huole.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public class ComplainActivity$$ViewBinder<T extends com.app.huole.ui.home.ComplainActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these seven IDs fails here instead of
   * leaving a field null. castView turns the found View into the field's declared type, ImageView
   * or CleanableEditText.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Fields declared on the base activity are bound by the parent binder, so this method only
    // covers those declared on the complaint activity.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.etComplainTitle, "field 'etComplainTitle'");
    target.etComplainTitle = finder.castView(view, R.id.etComplainTitle, "field 'etComplainTitle'");
    view = finder.findRequiredView(source, R.id.etComplainContent, "field 'etComplainContent'");
    target.etComplainContent = finder.castView(view, R.id.etComplainContent, "field 'etComplainContent'");
    view = finder.findRequiredView(source, R.id.etOrderId, "field 'etOrderId'");
    target.etOrderId = finder.castView(view, R.id.etOrderId, "field 'etOrderId'");
    view = finder.findRequiredView(source, R.id.tvImg1, "field 'tvImg1'");
    target.tvImg1 = finder.castView(view, R.id.tvImg1, "field 'tvImg1'");
    view = finder.findRequiredView(source, R.id.tvImg2, "field 'tvImg2'");
    target.tvImg2 = finder.castView(view, R.id.tvImg2, "field 'tvImg2'");
    view = finder.findRequiredView(source, R.id.tvImg3, "field 'tvImg3'");
    target.tvImg3 = finder.castView(view, R.id.tvImg3, "field 'tvImg3'");
    view = finder.findRequiredView(source, R.id.etDate, "field 'etDate'");
    target.etDate = finder.castView(view, R.id.etDate, "field 'etDate'");
  }

  /**
   * Nulls exactly the fields set in bind so the activity holds no view references after unbinding;
   * the parent clears its own fields first.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.etComplainTitle = null;
    target.etComplainContent = null;
    target.etOrderId = null;
    target.tvImg1 = null;
    target.tvImg2 = null;
    target.tvImg3 = null;
    target.etDate = null;
  }
}
