/*
 * Binds the single XListView of the bill list screen to mListView after the base binder runs,
 * failing the bind if the id is absent, and nulls that field on unbind.
 */
package com.app.huole.ui.home.bills;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.xlistview.XListView;

public class BillListActivity$$ViewBinder<T extends BillListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.<XListView>castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
