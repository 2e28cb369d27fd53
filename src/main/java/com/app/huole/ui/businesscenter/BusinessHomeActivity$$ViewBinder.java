/*
 * Binds the business home screen's views for Butter Knife. bind first lets the parent binder fill
 * the base activity's views, then looks up each of seven required views by id in source and casts
 * it into the matching field of the target activity. unbind clears those same fields after the
 * parent's unbind.
 */
package com.app.huole.ui.businesscenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class BusinessHomeActivity$$ViewBinder<T extends BusinessHomeActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated layout, and the quoted field
   * text names that field in the error; castView turns the View into the field's declared type,
   * ImageView or TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ivBusinessAvatar, "field 'ivBusinessAvatar'");
    target.ivBusinessAvatar = finder.castView(view, R.id.ivBusinessAvatar, "field 'ivBusinessAvatar'");
    view = finder.findRequiredView(source, R.id.tvBusinessName, "field 'tvBusinessName'");
    target.tvBusinessName = finder.castView(view, R.id.tvBusinessName, "field 'tvBusinessName'");
    view = finder.findRequiredView(source, R.id.tvInComes, "field 'tvInComes'");
    target.tvInComes = finder.castView(view, R.id.tvInComes, "field 'tvInComes'");
    view = finder.findRequiredView(source, R.id.tvBusinessOrderManager, "field 'tvBusinessOrderManager'");
    target.tvBusinessOrderManager = finder.castView(view, R.id.tvBusinessOrderManager, "field 'tvBusinessOrderManager'");
    view = finder.findRequiredView(source, R.id.tvBusinessOrderCheck, "field 'tvBusinessOrderCheck'");
    target.tvBusinessOrderCheck = finder.castView(view, R.id.tvBusinessOrderCheck, "field 'tvBusinessOrderCheck'");
    view = finder.findRequiredView(source, R.id.tvBusinessBank, "field 'tvBusinessBank'");
    target.tvBusinessBank = finder.castView(view, R.id.tvBusinessBank, "field 'tvBusinessBank'");
    view = finder.findRequiredView(source, R.id.tvBusinessSaleStatistical, "field 'tvBusinessSaleStatistical'");
    target.tvBusinessSaleStatistical = finder.castView(view, R.id.tvBusinessSaleStatistical, "field 'tvBusinessSaleStatistical'");
  }

  /**
   * Nulling the fields drops the activity's references to the views, so any use after unbind sees
   * null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivBusinessAvatar = null;
    target.tvBusinessName = null;
    target.tvInComes = null;
    target.tvBusinessOrderManager = null;
    target.tvBusinessOrderCheck = null;
    target.tvBusinessBank = null;
    target.tvBusinessSaleStatistical = null;
  }
}
