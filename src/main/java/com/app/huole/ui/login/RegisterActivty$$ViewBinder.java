/*
 * Attaches RegisterActivty's six view fields after the base binder has run. Each id is looked up
 * as a required view and cast to its field's type (EditText or TextView). unbind sets the same six
 * fields back to null after the base unbind.
 */
package com.app.huole.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class RegisterActivty$$ViewBinder<T extends RegisterActivty> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.activity_regist_et_username, "field 'etName'");
        target.etName = finder.castView(view, R.id.activity_regist_et_username, "field 'etName'");
        view = finder.findRequiredView(source, R.id.activity_regist_et_password, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.activity_regist_et_password, "field 'etPwd'");
        // The confirm-password field uses activity_login_et_suremima; that id must exist in the
        // register layout or binding fails with the 'etSurePwd' description.
        view = finder.findRequiredView(source, R.id.activity_login_et_suremima, "field 'etSurePwd'");
        target.etSurePwd = finder.castView(view, R.id.activity_login_et_suremima, "field 'etSurePwd'");
        view = finder.findRequiredView(source, R.id.activity_regist_et_authcode, "field 'etAuthCode'");
        target.etAuthCode = finder.castView(view, R.id.activity_regist_et_authcode, "field 'etAuthCode'");
        view = finder.findRequiredView(source, R.id.activity_regist_commit, "field 'submitbutton'");
        // castView casts to the target field's type, so if submitbutton's view in the layout is
        // not a TextView, binding breaks with this description.
        target.submitbutton = finder.castView(view, R.id.activity_regist_commit, "field 'submitbutton'");
        view = finder.findRequiredView(source, R.id.activity_regist_getauthorcode, "field 'tvGetAuthcode'");
        target.tvGetAuthcode = finder.castView(view, R.id.activity_regist_getauthorcode, "field 'tvGetAuthcode'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.etName = null;
        target.etPwd = null;
        target.etSurePwd = null;
        target.etAuthCode = null;
        target.submitbutton = null;
        target.tvGetAuthcode = null;
    }
}
