/*
 * Looks up the rating bar, comment text box, rating label and submit button of
 * AddCommentActivity's layout and stores them in the activity's fields, after the base binder
 * runs. unbind clears them. Each view is required, so a missing id fails binding with the field
 * name in the message.
 */
package com.app.huole.ui.comment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class AddCommentActivity$$ViewBinder<T extends AddCommentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rbComment, "field 'rbComment'");
    target.rbComment = finder.castView(view, R.id.rbComment, "field 'rbComment'");
    view = finder.findRequiredView(source, R.id.etCommentContent, "field 'etCommentContent'");
    target.etCommentContent = finder.castView(view, R.id.etCommentContent, "field 'etCommentContent'");
    // The label's view id is pointComment, while the field and the message use pointComemnt,
    // spelled as on the activity.
    view = finder.findRequiredView(source, R.id.pointComment, "field 'pointComemnt'");
    target.pointComemnt = finder.castView(view, R.id.pointComment, "field 'pointComemnt'");
    view = finder.findRequiredView(source, R.id.btnWvpSubmit, "field 'btnWvpSubmit'");
    target.btnWvpSubmit = finder.castView(view, R.id.btnWvpSubmit, "field 'btnWvpSubmit'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rbComment = null;
    target.etCommentContent = null;
    target.pointComemnt = null;
    target.btnWvpSubmit = null;
  }
}
