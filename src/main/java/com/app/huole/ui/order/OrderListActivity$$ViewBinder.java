/*
 * Attaches the order list screen's four filter radio buttons and its refresh layout to an
 * OrderListActivity once the base activity's bindings are done, and clears the same five fields on
 * unbind.
 */
package com.app.huole.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;

public class OrderListActivity$$ViewBinder<T extends com.app.huole.ui.order.OrderListActivity> extends com.app.huole.base.BaseActivity$$ViewBinder<T> {
    /**
     * findRequiredView fails when an id is absent from the inflated layout, so all five ids must
     * exist there; castView converts each view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tvOrderAll, "field 'tvOrderAll'");
        target.tvOrderAll = finder.castView(view, R.id.tvOrderAll, "field 'tvOrderAll'");
        view = finder.findRequiredView(source, R.id.tvOrderPay, "field 'tvOrderPay'");
        target.tvOrderPay = finder.castView(view, R.id.tvOrderPay, "field 'tvOrderPay'");
        view = finder.findRequiredView(source, R.id.tvOrderPayed, "field 'tvOrderPayed'");
        target.tvOrderPayed = finder.castView(view, R.id.tvOrderPayed, "field 'tvOrderPayed'");
        view = finder.findRequiredView(source, R.id.tvOrderRate, "field 'tvOrderRate'");
        target.tvOrderRate = finder.castView(view, R.id.tvOrderRate, "field 'tvOrderRate'");
        view = finder.findRequiredView(source, R.id.freshMyOrder, "field 'freshMyOrder'");
        target.freshMyOrder = finder.castView(view, R.id.freshMyOrder, "field 'freshMyOrder'");
    }

    @Override public void unbind(T target) {
        // The base fields are released first; the fields below are then nulled so the activity
        // keeps no view references after unbinding.
        super.unbind(target);

        target.tvOrderAll = null;
        target.tvOrderPay = null;
        target.tvOrderPayed = null;
        target.tvOrderRate = null;
        target.freshMyOrder = null;
    }
}
