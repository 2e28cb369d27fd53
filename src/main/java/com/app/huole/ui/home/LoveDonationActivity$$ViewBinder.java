/*
 * Wires the donation form's eight views into a LoveDonationActivity after the base class binds its
 * own, and clears those same references on unbind. Each field is looked up by its layout id and
 * cast to the field's declared type.
 */
package com.app.huole.ui.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public class LoveDonationActivity$$ViewBinder<T extends LoveDonationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the views the base activity declares are bound before this
    // form's fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.etDonatedGoods, "field 'etDonatedGoods'");
    target.etDonatedGoods = finder.castView(view, R.id.etDonatedGoods, "field 'etDonatedGoods'");
    view = finder.findRequiredView(source, R.id.etGoodsInfo, "field 'etGoodsInfo'");
    target.etGoodsInfo = finder.castView(view, R.id.etGoodsInfo, "field 'etGoodsInfo'");
    view = finder.findRequiredView(source, R.id.etPickUpTime, "field 'etPickUpTime'");
    target.etPickUpTime = finder.castView(view, R.id.etPickUpTime, "field 'etPickUpTime'");
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.etPickUpAddress, "field 'etPickUpAddress'");
    target.etPickUpAddress = finder.castView(view, R.id.etPickUpAddress, "field 'etPickUpAddress'");
    view = finder.findRequiredView(source, R.id.etMark, "field 'etMark'");
    target.etMark = finder.castView(view, R.id.etMark, "field 'etMark'");
    view = finder.findRequiredView(source, R.id.etGiftFrom, "field 'etGiftFrom'");
    target.etGiftFrom = finder.castView(view, R.id.etGiftFrom, "field 'etGiftFrom'");
    view = finder.findRequiredView(source, R.id.cbAnonymous, "field 'cbAnonymous'");
    target.cbAnonymous = finder.castView(view, R.id.cbAnonymous, "field 'cbAnonymous'");
  }

  @Override public void unbind(T target) {
    // Base references are released first, then the eight form fields are nulled so the activity no
    // longer holds its views.
    super.unbind(target);

    target.etDonatedGoods = null;
    target.etGoodsInfo = null;
    target.etPickUpTime = null;
    target.etPhoneNumber = null;
    target.etPickUpAddress = null;
    target.etMark = null;
    target.etGiftFrom = null;
    target.cbAnonymous = null;
  }
}
