/*
 * Binds ApplicationSuccessActivity's one view field by id after the base binder has bound the
 * inherited ones, and unbind clears it again in the same base-first order.
 */
package com.app.huole.ui.cash;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public  class ApplicationSuccessActivity$$ViewBinder<T extends ApplicationSuccessActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
       super.bind(finder, target, source);
        View view;
        // findRequiredView fails when the layout has no view with this id; the quoted name only
        // labels that error.
        view = finder.findRequiredView(source, R.id.tvApplicationSuccess, "field 'tvApplicationSuccess'");
        target.tvApplicationSuccess = finder.castView(view, R.id.tvApplicationSuccess, "field 'tvApplicationSuccess'");
    }

    @Override public void unbind(T target) {
       super.unbind(target);
        target.tvApplicationSuccess = null;
    }
}
