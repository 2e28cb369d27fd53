/*
 * Binds SplashActivity's pager and default image fields from the inflated layout after the base
 * binder runs, and clears them on unbind. A missing or wrongly typed view makes findRequiredView
 * or castView fail.
 */
package com.app.huole.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.vpSplash, "field 'vpSplash'");
    target.vpSplash = (ViewPager) finder.castView(view, R.id.vpSplash, "field 'vpSplash'");
    view = (View) finder.findRequiredView(source, R.id.ivSplashDefault, "field 'ivSplashDefault'");
    target.ivSplashDefault = (ImageView) finder.castView(view, R.id.ivSplashDefault, "field 'ivSplashDefault'");
  }

  @Override public void unbind(T target) {
    // Base fields are released first, then the two fields set in bind.
    super.unbind(target);

    target.vpSplash = null;
    target.ivSplashDefault = null;
  }
}
