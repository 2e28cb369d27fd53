/*
 * Binds NearBusinessActivity's views once the parent binder has bound the BaseActivity fields.
 * bind looks up each required view by its layout id in the source and casts it into the matching
 * field on the target. unbind clears the same twelve fields, so the activity stops holding the
 * view tree.
 */
package com.app.huole.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class NearBusinessActivity$$ViewBinder<T extends NearBusinessActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The superclass bind runs first so the inherited fields are set before these. Each string
   * argument names the field in the error ButterKnife raises when the id is missing from the
   * inflated layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Every pair works the same way: findRequiredView fails fast if the id is absent, and castView
    // converts the view to the field's declared class (RelativeLayout, ListView, TextView,
    // ReFreshLayout). A layout that changes a view's class therefore fails here, during binding,
    // rather than later when the field is used.
    view = finder.findRequiredView(source, R.id.layoutType, "field 'layoutType'");
    target.layoutType = finder.castView(view, R.id.layoutType, "field 'layoutType'");
    view = finder.findRequiredView(source, R.id.layoutCity, "field 'layoutCity'");
    target.layoutCity = finder.castView(view, R.id.layoutCity, "field 'layoutCity'");
    view = finder.findRequiredView(source, R.id.layoutSort, "field 'layoutSort'");
    target.layoutSort = finder.castView(view, R.id.layoutSort, "field 'layoutSort'");
    view = finder.findRequiredView(source, R.id.lvList1, "field 'lvList1'");
    target.lvList1 = finder.castView(view, R.id.lvList1, "field 'lvList1'");
    view = finder.findRequiredView(source, R.id.lvList2, "field 'lvList2'");
    target.lvList2 = finder.castView(view, R.id.lvList2, "field 'lvList2'");
    view = finder.findRequiredView(source, R.id.lvList3, "field 'lvList3'");
    target.lvList3 = finder.castView(view, R.id.lvList3, "field 'lvList3'");
    view = finder.findRequiredView(source, R.id.layoutList, "field 'layoutList'");
    target.layoutList = finder.castView(view, R.id.layoutList, "field 'layoutList'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvSort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tvSort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.freshBusiness, "field 'freshBusiness'");
    target.freshBusiness = finder.castView(view, R.id.freshBusiness, "field 'freshBusiness'");
  }

  /**
   * unbind mirrors bind: the parent clears its fields, then exactly the fields assigned above are
   * nulled. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.layoutType = null;
    target.layoutCity = null;
    target.layoutSort = null;
    target.lvList1 = null;
    target.lvList2 = null;
    target.lvList3 = null;
    target.layoutList = null;
    target.tvType = null;
    target.tvSort = null;
    target.tvCity = null;
    target.tvSearch = null;
    target.freshBusiness = null;
  }
}
