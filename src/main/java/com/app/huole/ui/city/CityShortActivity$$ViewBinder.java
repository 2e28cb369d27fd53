/*
 * Binds the one required list view from the source into the target activity's field after the base
 * binder runs. Unbind runs the base unbind first and then sets that field to null.
 */
package com.app.huole.ui.city;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class CityShortActivity$$ViewBinder<T extends CityShortActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.lvCityShort, "field 'lvCityShort'");
    target.lvCityShort = (ListView) finder.castView(view, R.id.lvCityShort, "field 'lvCityShort'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.lvCityShort = null;
  }
}
