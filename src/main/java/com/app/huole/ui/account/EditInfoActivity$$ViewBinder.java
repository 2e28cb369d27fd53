/*
 * Binds and releases the two views of EditInfoActivity for ButterKnife. bind runs the base binding
 * first, then looks up each required view by id and casts it into the target's field. unbind
 * clears the same fields after the base unbind.
 */
package com.app.huole.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView reports the quoted field description when the layout has no view with this
    // id, so a layout change fails here and not later.
    view = finder.findRequiredView(source, R.id.tvUserInfoHint, "field 'tvUserInfoHint'");
    target.tvUserInfoHint = (TextView) finder.castView(view, R.id.tvUserInfoHint, "field 'tvUserInfoHint'");
    view = finder.findRequiredView(source, R.id.etUserInfo, "field 'etUserInfo'");
    target.etUserInfo = (CleanableEditText) finder.castView(view, R.id.etUserInfo, "field 'etUserInfo'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvUserInfoHint = null;
    target.etUserInfo = null;
  }
}
