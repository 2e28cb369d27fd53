/*
 * Binds FillInPhoneActivity's cost label and two payment radio buttons to their layout views after
 * the base binder has bound the inherited views, and clears those three fields again on unbind.
 */
package com.app.huole.ui.fillin;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class FillInPhoneActivity$$ViewBinder<T extends com.app.huole.ui.fillin.FillInPhoneActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the layout lacks the ID, so the layout must contain all three
    // views; castView then checks that each view has the field's type.
    view = (View) finder.findRequiredView(source, R.id.tvFillInCost, "field 'tvFillInCost'");
    target.tvFillInCost = (TextView) finder.castView(view, R.id.tvFillInCost, "field 'tvFillInCost'");
    view = (View) finder.findRequiredView(source, R.id.cbPayAli, "field 'cbPayAli'");
    target.cbPayAli = (RadioButton) finder.castView(view, R.id.cbPayAli, "field 'cbPayAli'");
    view = (View) finder.findRequiredView(source, R.id.cbPayWeiXin, "field 'cbPayWeiXin'");
    target.cbPayWeiXin = (RadioButton) finder.castView(view, R.id.cbPayWeiXin, "field 'cbPayWeiXin'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvFillInCost = null;
    target.cbPayAli = null;
    target.cbPayWeiXin = null;
  }
}
