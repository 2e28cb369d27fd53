/*
 * Binds the message list view of a MessageFragment by its layout id, failing with a message naming
 * the field if the layout lacks it, and nulls that reference on unbind.
 */
package com.app.huole.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.widget.xlistview.XListView;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.freshMessageList, "field 'freshMessageList'");
    target.freshMessageList = finder.castView(view, R.id.freshMessageList, "field 'freshMessageList'");
  }

  @Override public void unbind(T target) {
    target.freshMessageList = null;
  }
}
