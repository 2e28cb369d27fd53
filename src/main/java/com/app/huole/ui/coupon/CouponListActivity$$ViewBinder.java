/*
 * Binds the refresh layout and the total-count label of CouponListActivity by view id, after the
 * base class binds its own views, and clears both fields on unbind. Each lookup is required, so a
 * layout missing either id fails at bind time.
 */
package com.app.huole.ui.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.ReFreshLayout;

public class CouponListActivity$$ViewBinder<T extends CouponListActivity>  extends BaseActivity$$ViewBinder<T>  {

@Override
public void bind(ButterKnife.Finder finder, final T target, Object source) {
  super.bind(finder, target, source);
  View view;
  view = (View) finder.findRequiredView(source, R.id.freshCoupon, "field 'freshCoupon'");{
    target.freshCoupon = (ReFreshLayout) finder.castView(view,R.id.freshCoupon , "field 'freshCoupon'");
  }
  view = (View) finder.findRequiredView(source, R.id.tvTotalCouponCount, "field 'tvTotalCouponCount'");{
    target.tvTotalCouponCount = (TextView) finder.castView(view,R.id.tvTotalCouponCount , "field 'tvTotalCouponCount'");
  }
}

@Override
public void unbind(T target) {
  super.unbind(target);
  // Both fields are cleared after the base unbind so the activity keeps no reference to the
  // destroyed views.
  target.freshCoupon=null;
  target.tvTotalCouponCount=null;
}
}
