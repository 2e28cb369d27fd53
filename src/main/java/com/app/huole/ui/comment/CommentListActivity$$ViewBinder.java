/*
 * Binds the single ReFreshLayout field of CommentListActivity by id after the base class binding,
 * and nulls it after the base unbind; if the layout lacks that id, bind fails.
 */
package com.app.huole.ui.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.ReFreshLayout;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.freshCommentList, "field 'freshCommentList'");
        // The explicit cast matches castView's result to the field's ReFreshLayout type.
        target.freshCommentList = (ReFreshLayout) finder.castView(view, R.id.freshCommentList, "field 'freshCommentList'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.freshCommentList = null;
    }
}
