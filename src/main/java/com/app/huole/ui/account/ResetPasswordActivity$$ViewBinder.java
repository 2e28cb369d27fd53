/*
 * Butter Knife binder that finds the reset-password screen's five views by resource id, stores
 * them in the activity's fields, and clears them again on unbind. The base-class bindings run
 * first in both directions, so fields declared in BaseActivity are set before these.
 */
package com.app.huole.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;

// Generated code from Butter Knife. Do not modify!
public class ResetPasswordActivity$$ViewBinder<T extends com.app.huole.ui.account.ResetPasswordActivity> extends com.app.huole.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id.
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.etUserPhone, "field 'etUserPhone'");
    target.etUserPhone = finder.castView(view, R.id.etUserPhone, "field 'etUserPhone'");
    view = finder.findRequiredView(source, R.id.etQCode, "field 'etQCode'");
    target.etQCode = finder.castView(view, R.id.etQCode, "field 'etQCode'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etPassword2, "field 'etPassword2'");
    target.etPassword2 = finder.castView(view, R.id.etPassword2, "field 'etPassword2'");
    view = finder.findRequiredView(source, R.id.tvGetAuthcode, "field 'tvGetAuthcode'");
    target.tvGetAuthcode = finder.castView(view, R.id.tvGetAuthcode, "field 'tvGetAuthcode'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views after unbind.
    target.etUserPhone = null;
    target.etQCode = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.tvGetAuthcode = null;
  }
}
