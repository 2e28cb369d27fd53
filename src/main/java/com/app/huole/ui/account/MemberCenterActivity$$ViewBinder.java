/*
 * Looks up each view that MemberCenterActivity marks with @Bind in the given source, casts it to
 * the field's declared type and stores it on the target, then clears those fields again on unbind.
 * The superclass binder runs first in both directions, so its own bindings are in place before
 * these and are released before these are. The activity may use these fields only between bind and
 * unbind.
 */
package com.app.huole.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class MemberCenterActivity$$ViewBinder<T extends MemberCenterActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Fills all seventeen fields in the order the activity declares them. findRequiredView fails for
   * an id that is missing from the layout, and the quoted field name is there only for that
   * failure message. A layout that drops any of these ids therefore breaks the screen during bind
   * instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local is reused for every lookup. castView then turns each found view into the type of
    // the field it is assigned to: ImageView, TextView or RelativeLayout.
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvPointsAndGrade, "field 'tvPointsAndGrade'");
    target.tvPointsAndGrade = finder.castView(view, R.id.tvPointsAndGrade, "field 'tvPointsAndGrade'");
    view = finder.findRequiredView(source, R.id.tvUserBalance, "field 'tvUserBalance'");
    target.tvUserBalance = finder.castView(view, R.id.tvUserBalance, "field 'tvUserBalance'");
    view = finder.findRequiredView(source, R.id.tvMyHuoLe, "field 'tvMyHuoLe'");
    target.tvMyHuoLe = finder.castView(view, R.id.tvMyHuoLe, "field 'tvMyHuoLe'");
    view = finder.findRequiredView(source, R.id.tvMyMessage, "field 'tvMyMessage'");
    target.tvMyMessage = finder.castView(view, R.id.tvMyMessage, "field 'tvMyMessage'");
    view = finder.findRequiredView(source, R.id.tvMemberNeedPayOrder, "field 'tvMemberNeedPayOrder'");
    target.tvMemberNeedPayOrder = finder.castView(view, R.id.tvMemberNeedPayOrder, "field 'tvMemberNeedPayOrder'");
    view = finder.findRequiredView(source, R.id.tvMemberPayedOrder, "field 'tvMemberPayedOrder'");
    target.tvMemberPayedOrder = finder.castView(view, R.id.tvMemberPayedOrder, "field 'tvMemberPayedOrder'");
    view = finder.findRequiredView(source, R.id.tvMemberShoppingCart, "field 'tvMemberShoppingCart'");
    target.tvMemberShoppingCart = finder.castView(view, R.id.tvMemberShoppingCart, "field 'tvMemberShoppingCart'");
    view = finder.findRequiredView(source, R.id.tvShipAddress, "field 'tvShipAddress'");
    target.tvShipAddress = finder.castView(view, R.id.tvShipAddress, "field 'tvShipAddress'");
    view = finder.findRequiredView(source, R.id.tvUpdatePassword, "field 'tvUpdatePassword'");
    target.tvUpdatePassword = finder.castView(view, R.id.tvUpdatePassword, "field 'tvUpdatePassword'");
    view = finder.findRequiredView(source, R.id.tvMyCollection, "field 'tvMyCollection'");
    target.tvMyCollection = finder.castView(view, R.id.tvMyCollection, "field 'tvMyCollection'");
    view = finder.findRequiredView(source, R.id.tvMyComment, "field 'tvMyComment'");
    target.tvMyComment = finder.castView(view, R.id.tvMyComment, "field 'tvMyComment'");
    // layoutAvatar is declared as a RelativeLayout, so the view with this id in the layout must be
    // one for the cast to succeed.
    view = finder.findRequiredView(source, R.id.layoutAvatar, "field 'layoutAvatar'");
    target.layoutAvatar = finder.castView(view, R.id.layoutAvatar, "field 'layoutAvatar'");
    view = finder.findRequiredView(source, R.id.tvApplicationCash, "field 'tvApplicationCash'");
    target.tvApplicationCash = finder.castView(view, R.id.tvApplicationCash, "field 'tvApplicationCash'");
    view = finder.findRequiredView(source, R.id.tvMyBankCard, "field 'tvMyBankCard'");
    target.tvMyBankCard = finder.castView(view, R.id.tvMyBankCard, "field 'tvMyBankCard'");
    view = finder.findRequiredView(source, R.id.tvSettingPayPassword, "field 'tvSettingPayPassword'");
    target.tvSettingPayPassword = finder.castView(view, R.id.tvSettingPayPassword, "field 'tvSettingPayPassword'");
  }

  /**
   * Nulls the same seventeen fields after the superclass clears its own, so the activity no longer
   * holds its views. A field added to bind but not cleared here would keep its view referenced
   * after unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvPointsAndGrade = null;
    target.tvUserBalance = null;
    target.tvMyHuoLe = null;
    target.tvMyMessage = null;
    target.tvMemberNeedPayOrder = null;
    target.tvMemberPayedOrder = null;
    target.tvMemberShoppingCart = null;
    target.tvShipAddress = null;
    target.tvUpdatePassword = null;
    target.tvMyCollection = null;
    target.tvMyComment = null;
    target.layoutAvatar = null;
    target.tvApplicationCash = null;
    target.tvMyBankCard = null;
    target.tvSettingPayPassword = null;
  }
}
