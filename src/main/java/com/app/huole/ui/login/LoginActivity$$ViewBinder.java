/*
 * Attaches LoginActivity's five view fields to views found by id. The base binder runs first, then
 * each id is looked up as a required view and, for the typed fields, cast to the field's type.
 * unbind clears the same fields after the base unbind, so the activity no longer holds those
 * views.
 */
package com.app.huole.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field description if the layout lacks this id, so
        // a renamed id breaks binding at once rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.activity_login_et_username, "field 'etUsername'");
        target.etUsername = finder.castView(view, R.id.activity_login_et_username, "field 'etUsername'");
        view = finder.findRequiredView(source, R.id.activity_login_et_password, "field 'etUserpwd'");
        target.etUserpwd = finder.castView(view, R.id.activity_login_et_password, "field 'etUserpwd'");
        view = finder.findRequiredView(source, R.id.activity_login_cb_autologin, "field 'cbAutologin'");
        target.cbAutologin = finder.castView(view, R.id.activity_login_cb_autologin, "field 'cbAutologin'");
        view = finder.findRequiredView(source, R.id.activity_login_forgetpwd, "field 'vForgetPwd'");
        target.vForgetPwd = view;
        view = finder.findRequiredView(source, R.id.activity_login_login, "field 'vLogin'");
        target.vLogin = view;
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.etUsername = null;
        target.etUserpwd = null;
        target.cbAutologin = null;
        target.vForgetPwd = null;
        target.vLogin = null;
    }
}
