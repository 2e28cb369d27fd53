/*
 * Binds NewsFlashDetailActivity's WebView field for ButterKnife. After the BaseActivity binder
 * runs, it finds wvNewsFlashDetail in the layout and fails if that id is missing or is not a
 * WebView. unbind nulls the field again after the base fields.
 */
package com.app.huole.ui.newsflash;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class NewsFlashDetailActivity$$ViewBinder<T extends NewsFlashDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.wvNewsFlashDetail, "field 'wvNewsFlashDetail'");
    target.wvNewsFlashDetail = finder.castView(view, R.id.wvNewsFlashDetail, "field 'wvNewsFlashDetail'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.wvNewsFlashDetail = null;
  }
}
