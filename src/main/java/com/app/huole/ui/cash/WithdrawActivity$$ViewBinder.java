/*
 * Binds WithdrawActivity's XListView field by id after the base binder, and unbind nulls it after
 * the base unbind.
 */
package com.app.huole.ui.cash;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.xlistview.XListView;

public  class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
       super.bind(finder, target, source);
        View view;
        // Fails when the layout has no freshWithdraw view; the quoted name only labels that error.
        view = finder.findRequiredView(source, R.id.freshWithdraw, "field 'freshWithdraw'");
        target.freshWithdraw = finder.castView(view, R.id.freshWithdraw, "field 'freshWithdraw'");
    }

    @Override public void unbind(T target) {
       super.unbind(target);
        target.freshWithdraw = null;
    }
}
