/*
 * Butter Knife binder for the settings screen. After the base-class bindings it finds each of the
 * eight views by resource id, casts it to its field's type and assigns it. On unbind it calls the
 * base first and then nulls those fields. A layout missing any of these ids makes findRequiredView
 * fail with the quoted field description, so binding needs all eight ids present.
 */
package com.app.huole.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewBinder<T extends com.app.huole.ui.account.SettingActivity> extends com.app.huole.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each pair looks up one view and casts it to the target field's type; layoutClearCache, for
    // example, becomes the LinearLayout field.
    view = finder.findRequiredView(source, R.id.layoutClearCache, "field 'layoutClearCache'");
    target.layoutClearCache = finder.castView(view, R.id.layoutClearCache, "field 'layoutClearCache'");
    view = finder.findRequiredView(source, R.id.tvCacheSize, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.tvCacheSize, "field 'tvCacheSize'");
    view = finder.findRequiredView(source, R.id.layoutServiceCall, "field 'layoutServiceCall'");
    target.layoutServiceCall = finder.castView(view, R.id.layoutServiceCall, "field 'layoutServiceCall'");
    view = finder.findRequiredView(source, R.id.tvServiceCall, "field 'tvServiceCall'");
    target.tvServiceCall = finder.castView(view, R.id.tvServiceCall, "field 'tvServiceCall'");
    view = finder.findRequiredView(source, R.id.tvAccountAboutUs, "field 'tvAccountAboutUs'");
    target.tvAccountAboutUs = finder.castView(view, R.id.tvAccountAboutUs, "field 'tvAccountAboutUs'");
    view = finder.findRequiredView(source, R.id.layoutCheckUpdate, "field 'layoutCheckUpdate'");
    target.layoutCheckUpdate = finder.castView(view, R.id.layoutCheckUpdate, "field 'layoutCheckUpdate'");
    view = finder.findRequiredView(source, R.id.tvVersionName, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tvVersionName, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.cbMessageAlert, "field 'cbMessageAlert'");
    target.cbMessageAlert = finder.castView(view, R.id.cbMessageAlert, "field 'cbMessageAlert'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing every bound field stops the activity from keeping view references once unbound.
    target.layoutClearCache = null;
    target.tvCacheSize = null;
    target.layoutServiceCall = null;
    target.tvServiceCall = null;
    target.tvAccountAboutUs = null;
    target.layoutCheckUpdate = null;
    target.tvVersionName = null;
    target.cbMessageAlert = null;
  }
}
