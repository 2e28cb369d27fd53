/*
 * Binds the repair screen's three views. It runs the base binder first, then looks up each view by
 * id, casts it to the field's type and stores it on the target. unbind clears the same three
 * fields after the base unbind.
 */
package com.app.huole.ui.repair;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public class PublicRepairActivity$$ViewBinder<T extends com.app.huole.ui.repair.PublicRepairActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is not in the layout; the quoted field name is used in
    // that error message.
    view = finder.findRequiredView(source, R.id.tvRepairProperty, "field 'tvRepairProperty'");
    target.tvRepairProperty = finder.<TextView>castView(view, R.id.tvRepairProperty, "field 'tvRepairProperty'");
    view = finder.findRequiredView(source, R.id.etRepairContent, "field 'etRepairContent'");
    target.etRepairContent = finder.<CleanableEditText>castView(view, R.id.etRepairContent, "field 'etRepairContent'");
    view = finder.findRequiredView(source, R.id.etRepairPhone, "field 'etRepairPhone'");
    target.etRepairPhone = finder.<CleanableEditText>castView(view, R.id.etRepairPhone, "field 'etRepairPhone'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvRepairProperty = null;
    target.etRepairContent = null;
    target.etRepairPhone = null;
  }
}
