/*
 * Binds the three @Bind fields of FeeFillInActivity to their views by id after the base binder has
 * run, and clears them again on unbind.
 */
package com.app.huole.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public class FeeFillInActivity$$ViewBinder<T extends FeeFillInActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A required view: if the layout lacks this id, binding fails with the given field
    // description.
    view = finder.findRequiredView(source, R.id.etFeeAccount, "field 'etFeeAccount'");
    target.etFeeAccount = finder.castView(view, R.id.etFeeAccount, "field 'etFeeAccount'");
    view = finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.etPrice, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.etPayPassword, "field 'etPayPassword'");
    target.etPayPassword = finder.castView(view, R.id.etPayPassword, "field 'etPayPassword'");
  }

  @Override public void unbind(T target) {
    // The base references are released first, and then this class's three fields are set to null.
    super.unbind(target);

    target.etFeeAccount = null;
    target.etPrice = null;
    target.etPayPassword = null;
  }
}
