/*
 * Looks up each view that CommentDetailActivity needs from the given source and stores it in the
 * activity's fields, then clears those fields again on unbind. bind runs the base class binding
 * first, so inherited views are set before these ones, and unbind lets the base clear its fields
 * before nulling the ones declared here. Every lookup is required, so a layout without one of
 * these ids fails during bind instead of leaving a null field behind.
 */
package com.app.huole.ui.comment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

/**
 * The type bound lets the same binder serve any subclass of CommentDetailActivity, since every
 * field it assigns is declared on that class.
 */
public class CommentDetailActivity$$ViewBinder<T extends CommentDetailActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given field description when the id is absent from
        // source; castView then converts the view to the field's type, ProgressBar or TextView
        // here, inferred from the assignment.
        view = finder.findRequiredView(source, R.id.pbFiveStart, "field 'pbFiveStart'");
        target.pbFiveStart = finder.castView(view, R.id.pbFiveStart, "field 'pbFiveStart'");
        view = finder.findRequiredView(source, R.id.tvFiveStartCount, "field 'tvFiveStartCount'");
        target.tvFiveStartCount = finder.castView(view, R.id.tvFiveStartCount, "field 'tvFiveStartCount'");
        view = finder.findRequiredView(source, R.id.pbFourStart, "field 'pbFourStart'");
        target.pbFourStart = finder.castView(view, R.id.pbFourStart, "field 'pbFourStart'");
        view = finder.findRequiredView(source, R.id.tvFourStartCount, "field 'tvFourStartCount'");
        target.tvFourStartCount = finder.castView(view, R.id.tvFourStartCount, "field 'tvFourStartCount'");
        view = finder.findRequiredView(source, R.id.pbThreeStart, "field 'pbThreeStart'");
        target.pbThreeStart = finder.castView(view, R.id.pbThreeStart, "field 'pbThreeStart'");
        view = finder.findRequiredView(source, R.id.tvThreeStartCount, "field 'tvThreeStartCount'");
        target.tvThreeStartCount = finder.castView(view, R.id.tvThreeStartCount, "field 'tvThreeStartCount'");
        view = finder.findRequiredView(source, R.id.pbTwoStart, "field 'pbTwoStart'");
        target.pbTwoStart = finder.castView(view, R.id.pbTwoStart, "field 'pbTwoStart'");
        view = finder.findRequiredView(source, R.id.tvTwoStartCount, "field 'tvTwoStartCount'");
        target.tvTwoStartCount = finder.castView(view, R.id.tvTwoStartCount, "field 'tvTwoStartCount'");
        view = finder.findRequiredView(source, R.id.pbOneStart, "field 'pbOneStart'");
        target.pbOneStart = finder.castView(view, R.id.pbOneStart, "field 'pbOneStart'");
        view = finder.findRequiredView(source, R.id.tvOneSStartCount, "field 'tvOneSStartCount'");
        target.tvOneSStartCount = finder.castView(view, R.id.tvOneSStartCount, "field 'tvOneSStartCount'");
        // Each lookup stands alone, so the order of these pairs does not matter; the list view
        // simply comes last.
        view = finder.findRequiredView(source, R.id.lvCommentList, "field 'lvCommentList'");
        target.lvCommentList = finder.castView(view, R.id.lvCommentList, "field 'lvCommentList'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling every bound field after the base unbind drops the activity's references into the
        // view tree; any later read of these fields sees null.
        target.pbFiveStart = null;
        target.tvFiveStartCount = null;
        target.pbFourStart = null;
        target.tvFourStartCount = null;
        target.pbThreeStart = null;
        target.tvThreeStartCount = null;
        target.pbTwoStart = null;
        target.tvTwoStartCount = null;
        target.pbOneStart = null;
        target.tvOneSStartCount = null;
        target.lvCommentList = null;
    }
}
