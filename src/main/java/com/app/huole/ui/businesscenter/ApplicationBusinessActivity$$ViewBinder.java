/*
 * Connects the business-application screen's eleven form, label and image views to the activity's
 * fields by resource id. It builds on the base activity's binder, so inherited views are bound
 * first. Unbinding reverses the process by nulling each of these fields after the base unbind.
 */
package com.app.huole.ui.businesscenter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;

// Generated code from Butter Knife. Do not modify!
public class ApplicationBusinessActivity$$ViewBinder<T extends com.app.huole.ui.businesscenter.ApplicationBusinessActivity> extends com.app.huole.base.BaseActivity$$ViewBinder<T> {
  /**
   * Each view is looked up in source by its id and cast to the field's declared type. A required
   * lookup that finds no view fails, and its message names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the fields declared by the base activity before the subclass fields, so inherited
    // views are set by the time this screen's views are assigned.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.etShopName, "field 'etShopName'");
    target.etShopName = finder.castView(view, R.id.etShopName, "field 'etShopName'");
    view = finder.findRequiredView(source, R.id.etShopAddress, "field 'etShopAddress'");
    target.etShopAddress = finder.castView(view, R.id.etShopAddress, "field 'etShopAddress'");
    view = finder.findRequiredView(source, R.id.etShopPhone, "field 'etShopPhone'");
    target.etShopPhone = finder.castView(view, R.id.etShopPhone, "field 'etShopPhone'");
    view = finder.findRequiredView(source, R.id.etShopLocation, "field 'etShopLocation'");
    target.etShopLocation = finder.castView(view, R.id.etShopLocation, "field 'etShopLocation'");
    view = finder.findRequiredView(source, R.id.tvShopType, "field 'tvShopType'");
    target.tvShopType = finder.castView(view, R.id.tvShopType, "field 'tvShopType'");
    view = finder.findRequiredView(source, R.id.tvShopHours, "field 'tvShopHours'");
    target.tvShopHours = finder.castView(view, R.id.tvShopHours, "field 'tvShopHours'");
    view = finder.findRequiredView(source, R.id.tvImg1, "field 'tvImg1'");
    target.tvImg1 = finder.castView(view, R.id.tvImg1, "field 'tvImg1'");
    view = finder.findRequiredView(source, R.id.tvImg2, "field 'tvImg2'");
    target.tvImg2 = finder.castView(view, R.id.tvImg2, "field 'tvImg2'");
    view = finder.findRequiredView(source, R.id.tvImg3, "field 'tvImg3'");
    target.tvImg3 = finder.castView(view, R.id.tvImg3, "field 'tvImg3'");
    view = finder.findRequiredView(source, R.id.etShopConnectMan, "field 'etShopConnectMan'");
    target.etShopConnectMan = finder.castView(view, R.id.etShopConnectMan, "field 'etShopConnectMan'");
    view = finder.findRequiredView(source, R.id.etShopConnectPhone, "field 'etShopConnectPhone'");
    target.etShopConnectPhone = finder.castView(view, R.id.etShopConnectPhone, "field 'etShopConnectPhone'");
  }

  /**
   * Mirrors bind: every field assigned there is set back to null here, so the activity holds no
   * view references after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.etShopName = null;
    target.etShopAddress = null;
    target.etShopPhone = null;
    target.etShopLocation = null;
    target.tvShopType = null;
    target.tvShopHours = null;
    target.tvImg1 = null;
    target.tvImg2 = null;
    target.tvImg3 = null;
    target.etShopConnectMan = null;
    target.etShopConnectPhone = null;
  }
}
