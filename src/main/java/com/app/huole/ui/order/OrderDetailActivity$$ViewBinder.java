/*
 * Connects OrderDetailActivity's view fields to the inflated layout and releases them again, as
 * the ButterKnife binder for that activity. bind first lets the base-activity binder wire its own
 * fields, then looks up each required view by id and casts it into the matching target field.
 * unbind runs the base step and then clears the same fourteen fields. Both methods walk the same
 * field list, so a field added to one must be added to the other.
 */
package com.app.huole.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the fields the base class declares are already set before
    // this activity's own views are bound.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is not found in the source, and the quoted field text
    // names the field in that error. castView likewise fails if the view is not of the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.tvOrderInfo, "field 'tvOrderInfo'");
    target.tvOrderInfo = finder.castView(view, R.id.tvOrderInfo, "field 'tvOrderInfo'");
    view = finder.findRequiredView(source, R.id.tvOrderReceiverName, "field 'tvOrderReceiverName'");
    target.tvOrderReceiverName = finder.castView(view, R.id.tvOrderReceiverName, "field 'tvOrderReceiverName'");
    view = finder.findRequiredView(source, R.id.tvOrderReceiverPhone, "field 'tvOrderReceiverPhone'");
    target.tvOrderReceiverPhone = finder.castView(view, R.id.tvOrderReceiverPhone, "field 'tvOrderReceiverPhone'");
    view = finder.findRequiredView(source, R.id.tvOrderReceiverAddress, "field 'tvOrderReceiverAddress'");
    target.tvOrderReceiverAddress = finder.castView(view, R.id.tvOrderReceiverAddress, "field 'tvOrderReceiverAddress'");
    view = finder.findRequiredView(source, R.id.tvOrderShopName, "field 'tvOrderShopName'");
    target.tvOrderShopName = finder.castView(view, R.id.tvOrderShopName, "field 'tvOrderShopName'");
    // lvOrderGoods is cast to ListView rather than TextView; castView takes its type from the
    // target field it is assigned to.
    view = finder.findRequiredView(source, R.id.lvOrderGoods, "field 'lvOrderGoods'");
    target.lvOrderGoods = finder.castView(view, R.id.lvOrderGoods, "field 'lvOrderGoods'");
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
    view = finder.findRequiredView(source, R.id.btnOrderCancle, "field 'btnOrderCancle'");
    target.btnOrderCancle = finder.castView(view, R.id.btnOrderCancle, "field 'btnOrderCancle'");
    view = finder.findRequiredView(source, R.id.btnOrderPay, "field 'btnOrderPay'");
    target.btnOrderPay = finder.castView(view, R.id.btnOrderPay, "field 'btnOrderPay'");
  }

  @Override public void unbind(T target) {
    // After the base fields are released, each field set in bind is nulled. Any use of these
    // fields after unbind gives a NullPointerException.
    super.unbind(target);

    target.tvOrderInfo = null;
    target.tvOrderReceiverName = null;
    target.tvOrderReceiverPhone = null;
    target.tvOrderReceiverAddress = null;
    target.tvOrderShopName = null;
    target.lvOrderGoods = null;
    target.tvOrderTime = null;
    target.tvTotalPrice = null;
    target.tvGetPoints = null;
    target.tvFreight = null;
    target.tvPayType = null;
    target.tvShip = null;
    target.btnOrderCancle = null;
    target.btnOrderPay = null;
  }
}
