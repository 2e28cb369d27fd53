/*
 * Attaches the refund screen's price label, note field and reason label to a PayBackActivity once
 * the base bindings are done, and nulls the three fields on unbind.
 */
package com.app.huole.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;

public class PayBackActivity$$ViewBinder<T extends com.app.huole.ui.order.PayBackActivity> extends com.app.huole.base.BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tvPayBackPrice, "field 'tvPayBackPrice'");
        target.tvPayBackPrice = finder.castView(view, R.id.tvPayBackPrice, "field 'tvPayBackPrice'");
        view = finder.findRequiredView(source, R.id.etPayBackMark, "field 'etPayBackMark'");
        // The note view must be a CleanableEditText, the field's declared type, or castView fails
        // at bind time.
        target.etPayBackMark = finder.castView(view, R.id.etPayBackMark, "field 'etPayBackMark'");
        view = finder.findRequiredView(source, R.id.tvPayBackReason, "field 'tvPayBackReason'");
        target.tvPayBackReason = finder.castView(view, R.id.tvPayBackReason, "field 'tvPayBackReason'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.tvPayBackPrice = null;
        target.etPayBackMark = null;
        target.tvPayBackReason = null;
    }
}
