/*
 * Generated ButterKnife binder that fills WVPDetailActivity's four @Bind fields from its layout
 * after the base class fields, and nulls them on unbind.
 */
package com.app.huole.ui.fee;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class WVPDetailActivity$$ViewBinder<T extends com.app.huole.ui.fee.WVPDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every id below must be present in activity_wvp_detail, because findRequiredView fails the
   * binding when an id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tvFeeType, "field 'tvFeeType'");
    target.tvFeeType = finder.castView(view, R.id.tvFeeType, "field 'tvFeeType'");
    view = finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tvCompany, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tvSaveNo, "field 'tvSaveNo'");
    target.tvSaveNo = finder.castView(view, R.id.tvSaveNo, "field 'tvSaveNo'");
    view = finder.findRequiredView(source, R.id.btnWvpSubmit, "field 'btnWvpSubmit'");
    target.btnWvpSubmit = finder.castView(view, R.id.btnWvpSubmit, "field 'btnWvpSubmit'");
  }

  /**
   * Clears exactly the fields bind set so the activity no longer references its views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvFeeType = null;
    target.tvCompany = null;
    target.tvSaveNo = null;
    target.btnWvpSubmit = null;
  }
}
