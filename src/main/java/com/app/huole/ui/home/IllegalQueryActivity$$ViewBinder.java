/*
 * Binds the city, plate and vehicle-number views and the two city-picker layouts of
 * IllegalQueryActivity after the base binder runs. On unbind, it nulls the same eight fields in
 * the same order so that the activity releases its view references.
 */
package com.app.huole.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class IllegalQueryActivity$$ViewBinder<T extends IllegalQueryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Every lookup is required, so a layout lacking any of these ids fails binding and reports the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.etIllegalQueryCity, "field 'etIllegalQueryCity'");
    target.etIllegalQueryCity = finder.castView(view, R.id.etIllegalQueryCity, "field 'etIllegalQueryCity'");
    view = finder.findRequiredView(source, R.id.etIllegalQueryCityShort, "field 'etIllegalQueryCityShort'");
    target.etIllegalQueryCityShort = finder.castView(view, R.id.etIllegalQueryCityShort, "field 'etIllegalQueryCityShort'");
    view = finder.findRequiredView(source, R.id.etIllegalQueryCityLetter, "field 'etIllegalQueryCityLetter'");
    target.etIllegalQueryCityLetter = finder.castView(view, R.id.etIllegalQueryCityLetter, "field 'etIllegalQueryCityLetter'");
    view = finder.findRequiredView(source, R.id.etIllegalQueryCarNo, "field 'etIllegalQueryCarNo'");
    target.etIllegalQueryCarNo = finder.castView(view, R.id.etIllegalQueryCarNo, "field 'etIllegalQueryCarNo'");
    view = finder.findRequiredView(source, R.id.etIllegalQueryEngineNo, "field 'etIllegalQueryEngineNo'");
    target.etIllegalQueryEngineNo = finder.castView(view, R.id.etIllegalQueryEngineNo, "field 'etIllegalQueryEngineNo'");
    view = finder.findRequiredView(source, R.id.etIllegalQueryClassNo, "field 'etIllegalQueryClassNo'");
    target.etIllegalQueryClassNo = finder.castView(view, R.id.etIllegalQueryClassNo, "field 'etIllegalQueryClassNo'");
    // The two LinearLayout fields are cast the same way as the text fields; castView converts to
    // whatever type the target field declares.
    view = finder.findRequiredView(source, R.id.layoutSelectCity, "field 'layoutSelectCity'");
    target.layoutSelectCity = finder.castView(view, R.id.layoutSelectCity, "field 'layoutSelectCity'");
    view = finder.findRequiredView(source, R.id.layoutSelectCityShort, "field 'layoutSelectCityShort'");
    target.layoutSelectCityShort = finder.castView(view, R.id.layoutSelectCityShort, "field 'layoutSelectCityShort'");
  }

  /**
   * Only references are cleared here; listeners set by the activity stay on the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.etIllegalQueryCity = null;
    target.etIllegalQueryCityShort = null;
    target.etIllegalQueryCityLetter = null;
    target.etIllegalQueryCarNo = null;
    target.etIllegalQueryEngineNo = null;
    target.etIllegalQueryClassNo = null;
    target.layoutSelectCity = null;
    target.layoutSelectCityShort = null;
  }
}
