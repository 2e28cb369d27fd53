/*
 * Wires the order list activity's three filter radio buttons and its XRecyclerView to their layout
 * ids, after the base binder has bound the shared fields. findRequiredView names the field when an
 * id is absent, and castView checks the view's type, so a layout mismatch shows up at bind time.
 * unbind calls the base first and then clears the four references so the activity no longer holds
 * the views.
 */
package com.app.huole.ui.businesscenter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BusinessOrderListActivity$$ViewBinder<T extends BusinessOrderListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.tvOrderAll, "field 'tvOrderAll'");
        target.tvOrderAll = (RadioButton) finder.castView(view, R.id.tvOrderAll, "field 'tvOrderAll'");
        view = (View) finder.findRequiredView(source, R.id.tvOrderPay, "field 'tvOrderPay'");
        target.tvOrderPay = (RadioButton) finder.castView(view, R.id.tvOrderPay, "field 'tvOrderPay'");
        view = (View) finder.findRequiredView(source, R.id.tvOrderPayed, "field 'tvOrderPayed'");
        target.tvOrderPayed = (RadioButton) finder.castView(view, R.id.tvOrderPayed, "field 'tvOrderPayed'");
        view = (View) finder.findRequiredView(source, R.id.lvOrder, "field 'lvOrder'");
        target.lvOrder = (XRecyclerView) finder.castView(view, R.id.lvOrder, "field 'lvOrder'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.tvOrderAll = null;
        target.tvOrderPay = null;
        target.tvOrderPayed = null;
        target.lvOrder = null;
    }
}
