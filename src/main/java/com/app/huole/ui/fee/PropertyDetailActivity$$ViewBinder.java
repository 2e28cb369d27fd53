/*
 * Generated ButterKnife binder that fills the @Bind view fields of PropertyDetailActivity from the
 * inflated layout and clears them again on unbind. bind runs the base class binding first, then
 * looks up each id and casts it to the field's declared type. tvSaveNo and tvHouseHolderchepai are
 * not handled here; the activity looks those up itself.
 */
package com.app.huole.ui.fee;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class PropertyDetailActivity$$ViewBinder<T extends com.app.huole.ui.fee.PropertyDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Whichever layout initPageLayoutID returns must contain every id below, because
   * findRequiredView fails the binding when an id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder handles BaseActivity's own bound fields before this subclass adds its nine.
    super.bind(finder, target, source);

    View view;
    // The description string names the field in the failure message if the lookup or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.tvFeeType, "field 'tvFeeType'");
    target.tvFeeType = finder.castView(view, R.id.tvFeeType, "field 'tvFeeType'");
    view = finder.findRequiredView(source, R.id.tvSaveCity, "field 'tvSaveCity'");
    target.tvSaveCity = finder.castView(view, R.id.tvSaveCity, "field 'tvSaveCity'");
    view = finder.findRequiredView(source, R.id.tvProperty, "field 'tvProperty'");
    target.tvProperty = finder.castView(view, R.id.tvProperty, "field 'tvProperty'");
    view = finder.findRequiredView(source, R.id.tvSavechezhu, "field 'tvSavechezhu'");
    target.tvSavechezhu = finder.castView(view, R.id.tvSavechezhu, "field 'tvSavechezhu'");
    view = finder.findRequiredView(source, R.id.tvSaveHuxing, "field 'tvSaveHuxing'");
    target.tvSaveHuxing = finder.castView(view, R.id.tvSaveHuxing, "field 'tvSaveHuxing'");
    view = finder.findRequiredView(source, R.id.tvHouseHolder, "field 'tvHouseHolder'");
    target.tvHouseHolder = finder.castView(view, R.id.tvHouseHolder, "field 'tvHouseHolder'");
    view = finder.findRequiredView(source, R.id.tvIdCard, "field 'tvIdCard'");
    target.tvIdCard = finder.castView(view, R.id.tvIdCard, "field 'tvIdCard'");
    view = finder.findRequiredView(source, R.id.tvPhoneNum, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tvPhoneNum, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.layoutProvinceCityDistrict, "field 'layoutProvinceCityDistrict'");
    target.layoutProvinceCityDistrict = finder.castView(view, R.id.layoutProvinceCityDistrict, "field 'layoutProvinceCityDistrict'");
  }

  /**
   * Nulls the same nine fields bind set, so the activity stops holding references to the old
   * views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvFeeType = null;
    target.tvSaveCity = null;
    target.tvProperty = null;
    target.tvSavechezhu = null;
    target.tvSaveHuxing = null;
    target.tvHouseHolder = null;
    target.tvIdCard = null;
    target.tvPhoneNum = null;
    target.layoutProvinceCityDistrict = null;
  }
}
