/*
 * Binds the complaint screen's title, content, phone, date and note edit fields and its three
 * image views into the activity's fields, after the base class binder has bound its own views.
 * bind looks up each view by its layout id and casts it to the field's type. The description
 * string is what ButterKnife reports when a required view is absent. unbind nulls the same eight
 * fields, so the activity holds no view references after unbinding.
 */
package com.app.huole.ui.complain;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public class ComplainBusinessActivity$$ViewBinder<T extends ComplainBusinessActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The super call runs first so the base class views are in place before these fields are set.
   * Each view is required, so a layout without one of these ids fails here rather than leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.etComplainPropertyTitle, "field 'etComplainPropertyTitle'");
    target.etComplainPropertyTitle = finder.castView(view, R.id.etComplainPropertyTitle, "field 'etComplainPropertyTitle'");
    view = finder.findRequiredView(source, R.id.etComplainPropertyContent, "field 'etComplainPropertyContent'");
    target.etComplainPropertyContent = finder.castView(view, R.id.etComplainPropertyContent, "field 'etComplainPropertyContent'");
    view = finder.findRequiredView(source, R.id.etComplainPropertyPhone, "field 'etComplainPropertyPhone'");
    target.etComplainPropertyPhone = finder.castView(view, R.id.etComplainPropertyPhone, "field 'etComplainPropertyPhone'");
    view = finder.findRequiredView(source, R.id.tvImg1, "field 'tvImg1'");
    target.tvImg1 = finder.castView(view, R.id.tvImg1, "field 'tvImg1'");
    view = finder.findRequiredView(source, R.id.tvImg2, "field 'tvImg2'");
    target.tvImg2 = finder.castView(view, R.id.tvImg2, "field 'tvImg2'");
    view = finder.findRequiredView(source, R.id.tvImg3, "field 'tvImg3'");
    target.tvImg3 = finder.castView(view, R.id.tvImg3, "field 'tvImg3'");
    view = finder.findRequiredView(source, R.id.etComplainPropertyDate, "field 'etComplainPropertyDate'");
    target.etComplainPropertyDate = finder.castView(view, R.id.etComplainPropertyDate, "field 'etComplainPropertyDate'");
    view = finder.findRequiredView(source, R.id.etComplainPropertyMark, "field 'etComplainPropertyMark'");
    target.etComplainPropertyMark = finder.castView(view, R.id.etComplainPropertyMark, "field 'etComplainPropertyMark'");
  }

  /**
   * Clears exactly the fields that bind set, after the base class has cleared its own fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.etComplainPropertyTitle = null;
    target.etComplainPropertyContent = null;
    target.etComplainPropertyPhone = null;
    target.tvImg1 = null;
    target.tvImg2 = null;
    target.tvImg3 = null;
    target.etComplainPropertyDate = null;
    target.etComplainPropertyMark = null;
  }
}
