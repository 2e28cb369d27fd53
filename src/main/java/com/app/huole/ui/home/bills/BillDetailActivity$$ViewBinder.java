/*
 * Looks up the four text views of the bill detail screen by id through ButterKnife's finder, casts
 * each into the matching field of BillDetailActivity, and clears those fields on unbind, always
 * letting the base binder handle its own fields first.
 */
package com.app.huole.ui.home.bills;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class BillDetailActivity$$ViewBinder<T extends BillDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails the whole bind when the id is absent from the inflated layout, so
    // each of these ids must exist in the detail layout; the quoted string only names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.tvGoodsInfo, "field 'tvGoodsInfo'");
    target.tvGoodsInfo = finder.castView(view, R.id.tvGoodsInfo, "field 'tvGoodsInfo'");
    view = finder.findRequiredView(source, R.id.tvPayDetail, "field 'tvPayDetail'");
    target.tvPayDetail = finder.castView(view, R.id.tvPayDetail, "field 'tvPayDetail'");
    view = finder.findRequiredView(source, R.id.tvPayTime, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tvPayTime, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.tvBillValue, "field 'tvBillValue'");
    target.tvBillValue = finder.castView(view, R.id.tvBillValue, "field 'tvBillValue'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views once they are unbound.
    target.tvGoodsInfo = null;
    target.tvPayDetail = null;
    target.tvPayTime = null;
    target.tvBillValue = null;
  }
}
