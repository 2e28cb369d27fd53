/*
 * Binds ModifyPasswordActivity's three password fields (old, new and repeated) after the
 * superclass binder has run. If the layout lacks any of these ids, findRequiredView fails during
 * bind, and the quoted field name appears in that failure message.
 */
package com.app.huole.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.etOldpwd, "field 'etOldpwd'");
    target.etOldpwd = finder.castView(view, R.id.etOldpwd, "field 'etOldpwd'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etPassword2, "field 'etPassword2'");
    target.etPassword2 = finder.castView(view, R.id.etPassword2, "field 'etPassword2'");
  }

  /**
   * Nulls the three edit-text fields after the superclass unbind, so the activity no longer
   * references them.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.etOldpwd = null;
    target.etPassword = null;
    target.etPassword2 = null;
  }
}
