/*
 * Binds the order comment ListView of OrderCommentListActivity by id after the base class binding,
 * and nulls it after the base unbind; if the layout lacks that id, bind fails instead of leaving
 * the field null.
 */
package com.app.huole.ui.comment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class OrderCommentListActivity$$ViewBinder<T extends OrderCommentListActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.lvOrderCommentList, "field 'lvOrderCommentList'");
        target.lvOrderCommentList = (ListView) finder.castView(view, R.id.lvOrderCommentList, "field 'lvOrderCommentList'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.lvOrderCommentList = null;
    }
}
