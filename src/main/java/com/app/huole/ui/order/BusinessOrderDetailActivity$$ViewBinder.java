/*
 * Connects BusinessOrderDetailActivity's thirteen text fields to views from its layout for
 * ButterKnife. bind runs the BaseActivity binder first and then handles the fields one after
 * another in a fixed order, finding each required view and casting it to the field's type. unbind
 * clears the base fields and then sets all thirteen to null.
 */
package com.app.huole.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class BusinessOrderDetailActivity$$ViewBinder<T extends BusinessOrderDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The lookups run in sequence, so a missing or wrongly typed view stops binding at that point
   * with an exception, and the fields after it are not assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // The last argument names the field in the exception message that ButterKnife raises when the
    // view is absent.
    view = finder.findRequiredView(source, R.id.tvOrderInfo, "field 'tvOrderInfo'");
    // castView reuses the same id and description, so a view of another type fails with a message
    // naming tvOrderInfo.
    target.tvOrderInfo = finder.castView(view, R.id.tvOrderInfo, "field 'tvOrderInfo'");
    view = finder.findRequiredView(source, R.id.tvOrderReceiverName, "field 'tvOrderReceiverName'");
    target.tvOrderReceiverName = finder.castView(view, R.id.tvOrderReceiverName, "field 'tvOrderReceiverName'");
    view = finder.findRequiredView(source, R.id.tvOrderReceiverPhone, "field 'tvOrderReceiverPhone'");
    target.tvOrderReceiverPhone = finder.castView(view, R.id.tvOrderReceiverPhone, "field 'tvOrderReceiverPhone'");
    view = finder.findRequiredView(source, R.id.tvOrderReceiverAddress, "field 'tvOrderReceiverAddress'");
    target.tvOrderReceiverAddress = finder.castView(view, R.id.tvOrderReceiverAddress, "field 'tvOrderReceiverAddress'");
    view = finder.findRequiredView(source, R.id.tvOrderShopName, "field 'tvOrderShopName'");
    target.tvOrderShopName = finder.castView(view, R.id.tvOrderShopName, "field 'tvOrderShopName'");
    view = finder.findRequiredView(source, R.id.tvOrderGoodsInfo, "field 'tvOrderGoodsInfo'");
    target.tvOrderGoodsInfo = finder.castView(view, R.id.tvOrderGoodsInfo, "field 'tvOrderGoodsInfo'");
    view = finder.findRequiredView(source, R.id.tvOrderPrice, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tvOrderPrice, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tvOrderTime, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tvOrderTime, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tvGetPoints, "field 'tvGetPoints'");
    target.tvGetPoints = finder.castView(view, R.id.tvGetPoints, "field 'tvGetPoints'");
    view = finder.findRequiredView(source, R.id.tvFreight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tvFreight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tvPayType, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tvPayType, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tvShip, "field 'tvShip'");
    target.tvShip = finder.castView(view, R.id.tvShip, "field 'tvShip'");
  }

  /**
   * Runs the base unbinding before clearing these fields, matching the order used in bind. After
   * this the activity must not touch these text views until they are bound again.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.tvOrderInfo = null;
    target.tvOrderReceiverName = null;
    target.tvOrderReceiverPhone = null;
    target.tvOrderReceiverAddress = null;
    target.tvOrderShopName = null;
    target.tvOrderGoodsInfo = null;
    target.tvOrderPrice = null;
    target.tvOrderTime = null;
    target.tvTotalPrice = null;
    target.tvGetPoints = null;
    target.tvFreight = null;
    target.tvPayType = null;
    target.tvShip = null;
  }
}
