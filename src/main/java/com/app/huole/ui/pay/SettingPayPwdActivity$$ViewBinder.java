/*
 * Binds views into SettingPayPwdActivity through ButterKnife. bind() first lets the base binder
 * fill the inherited fields, then finds each required view in source by id and casts it into one
 * of the activity's four fields. unbind() clears the same four fields after the base clears its
 * own.
 */
package com.app.huole.ui.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public class SettingPayPwdActivity$$ViewBinder<T extends SettingPayPwdActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so a layout lacking any of these four ids stops binding here.
    view = finder.findRequiredView(source, R.id.etLoginPwd, "field 'etLoginPwd'");
    target.etLoginPwd = finder.castView(view, R.id.etLoginPwd, "field 'etLoginPwd'");
    view = finder.findRequiredView(source, R.id.etPayPwd, "field 'etPayPwd'");
    target.etPayPwd = finder.castView(view, R.id.etPayPwd, "field 'etPayPwd'");
    view = finder.findRequiredView(source, R.id.activity_regist_et_username, "field 'activity_regist_et_username'");
    target.activity_regist_et_username = finder.castView(view, R.id.activity_regist_et_username, "field 'activity_regist_et_username'");
    // The code button's id is activity_regist_getauthorcode while its field is tvGetAuthcode; the
    // description string names the field.
    view = finder.findRequiredView(source, R.id.activity_regist_getauthorcode, "field 'tvGetAuthcode'");
    target.tvGetAuthcode = finder.castView(view, R.id.activity_regist_getauthorcode, "field 'tvGetAuthcode'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields after unbind drops the activity's references to the bound views.
    target.etLoginPwd = null;
    target.etPayPwd = null;
    target.activity_regist_et_username = null;
    target.tvGetAuthcode = null;
  }
}
