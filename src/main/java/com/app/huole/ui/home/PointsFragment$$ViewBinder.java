/*
 * Butter Knife view binder for PointsFragment. bind looks up the total-points label and the list
 * view in the given source and assigns them to the fragment's fields, and it fails if either view
 * is missing. unbind clears both fields so the views can be released.
 */
package com.app.huole.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.widget.xlistview.XListView;

public class PointsFragment$$ViewBinder<T extends com.app.huole.ui.home.PointsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTotalPoints, "field 'tvTotalPoints'");
    target.tvTotalPoints = (TextView) finder.castView(view, R.id.tvTotalPoints, "field 'tvTotalPoints'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (XListView) finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  /**
   * Only nulls the two fields that bind set; it does not touch any listeners or adapters attached
   * to them.
   */
  @Override
  public void unbind(T target) {
    target.tvTotalPoints = null;
    target.mListView = null;
  }
}
