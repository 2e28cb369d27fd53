/*
 * Connects MessageDetailActivity's three text fields to views from its layout for ButterKnife.
 * bind first lets the BaseActivity binder fill the inherited fields, then looks up each id and
 * casts it to the field's type. unbind reverses this: it clears the base fields first and then
 * nulls these three, so the activity no longer holds its views.
 */
package com.app.huole.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tvMessageTitle, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tvMessageTitle, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tvMessageDate, "field 'tvMessageDate'");
    target.tvMessageDate = finder.castView(view, R.id.tvMessageDate, "field 'tvMessageDate'");
    view = finder.findRequiredView(source, R.id.tvMessageContent, "field 'tvMessageContent'");
    target.tvMessageContent = finder.castView(view, R.id.tvMessageContent, "field 'tvMessageContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.tvMessageTitle = null;
    target.tvMessageDate = null;
    target.tvMessageContent = null;
  }
}
