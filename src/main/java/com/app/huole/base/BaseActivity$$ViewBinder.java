package com.app.huole.base;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;

/**
 * Binds the optional title bar, as ButterKnife generates it for a @Nullable @Bind(R.id.title_bar)
 * field. The screens' own binders extend this one.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.title_bar, null);
        target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    }

    @Override
    public void unbind(T target) {
        target.title_bar = null;
    }
}
