/*
 * ButterKnife view binder for CityListActivity. bind first runs the BaseActivity binder, then
 * looks up the city list, the letter index bar and the current-city text in the source and stores
 * them in the activity's fields. unbind runs the base unbind and then clears those fields.
 */
package com.app.huole.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.AssortView;

public class CityListActivity$$ViewBinder<T extends CityListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, naming the quoted field, when the bound layout lacks the id, so each
    // of these three views must exist there.
    view = finder.findRequiredView(source, R.id.freshCityList, "field 'freshCityList'");
    target.freshCityList = finder.castView(view, R.id.freshCityList, "field 'freshCityList'");
    view = finder.findRequiredView(source, R.id.assort, "field 'assortView'");
    target.assortView = finder.castView(view, R.id.assort, "field 'assortView'");
    view = finder.findRequiredView(source, R.id.tvCurrentCity, "field 'tvCurrentCity'");
    target.tvCurrentCity = finder.castView(view, R.id.tvCurrentCity, "field 'tvCurrentCity'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Setting the fields to null drops the activity's references to the views once it is unbound.
    target.freshCityList = null;
    target.assortView = null;
    target.tvCurrentCity = null;
  }
}
