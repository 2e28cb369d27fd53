/*
 * Binds the four ButterKnife-annotated views of AiLuoLeActivity after the base binder has run its
 * own bindings. Each view is found by id as a required view and cast to its field's type, and
 * unbind clears the same four fields after the base unbind.
 */
package com.app.huole.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public class AiLuoLeActivity$$ViewBinder<T extends AiLuoLeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted field name
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lvList, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvBack = null;
    target.tvCity = null;
    target.tvSearch = null;
    target.lvList = null;
  }
}
