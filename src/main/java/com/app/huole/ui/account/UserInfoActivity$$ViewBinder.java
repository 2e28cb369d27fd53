/*
 * Binds and releases the ivID image view on a UserInfoActivity after the parent binder handles its
 * own views: bind looks up the required view by id and casts it, and unbind clears the field.
 */
package com.app.huole.ui.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ivID, "field 'ivID'");
    target.ivID = finder.castView(view, R.id.ivID, "field 'ivID'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivID = null;
  }
}
