/*
 * Binds ApplicationWithdrawActivity's amount field, payment password field and balance text by id
 * after the base binder runs, and unbind nulls the same three fields after the base unbind.
 */
package com.app.huole.ui.cash;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public  class ApplicationWithdrawActivity$$ViewBinder<T extends ApplicationWithdrawActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
       super.bind(finder, target, source);
        View view;
        // Each findRequiredView call fails when its id is missing, so all three views must exist
        // in the activity's layout.
        view = finder.findRequiredView(source, R.id.etWidthdrawMondy, "field 'etWidthdrawMondy'");
        target.etWidthdrawMondy = finder.castView(view, R.id.etWidthdrawMondy, "field 'etWidthdrawMondy'");
        view = finder.findRequiredView(source, R.id.etWidthdrawPwd, "field 'etWidthdrawPwd'");
        target.etWidthdrawPwd = finder.castView(view, R.id.etWidthdrawPwd, "field 'etWidthdrawPwd'");
        view = finder.findRequiredView(source, R.id.tvAccountBalance, "field 'tvAccountBalance'");
        target.tvAccountBalance = finder.castView(view, R.id.tvAccountBalance, "field 'tvAccountBalance'");
    }

    /**
     * Fields are cleared in the same set that bind fills; keep both in step when a field is added.
     */
    @Override public void unbind(T target) {
       super.unbind(target);
        target.etWidthdrawMondy = null;
        target.etWidthdrawPwd = null;
        target.tvAccountBalance = null;
    }
}
