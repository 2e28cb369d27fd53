/*
 * Binds the coupon password field of CheckCouponActivity by its view id when the screen is bound,
 * and clears it on unbind so the activity no longer holds the view.
 */
package com.app.huole.ui.coupon;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class CheckCouponActivity$$ViewBinder<T extends CheckCouponActivity>  extends BaseActivity$$ViewBinder<T>  {

@Override
public void bind(ButterKnife.Finder finder, final T target, Object source) {
  // The base class binds its own views first; a missing view here fails with an error that names
  // the field.
  super.bind(finder, target, source);
  View view;
  view = (View) finder.findRequiredView(source, R.id.tvCouponPassword, "field 'tvCouponPassword'");{
    target.tvCouponPassword = (EditText) finder.castView(view,R.id.tvCouponPassword , "field 'tvCouponPassword'");
  }
}

@Override
public void unbind(T target) {
  super.unbind(target);
  target.tvCouponPassword=null;
}
}
