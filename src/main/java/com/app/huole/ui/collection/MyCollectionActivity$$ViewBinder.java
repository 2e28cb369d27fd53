/*
 * Wires MyCollectionActivity's two tab buttons and its refresh list to the activity's fields, and
 * releases them on unbind. It calls the base binder first, so inherited views are bound too. Each
 * lookup is required, so a layout missing any of these ids fails at bind time with the field name
 * in the message.
 */
package com.app.huole.ui.collection;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.ReFreshLayout;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tvGoodsCollection, "field 'tvGoodsCollection'");
    target.tvGoodsCollection = finder.castView(view, R.id.tvGoodsCollection, "field 'tvGoodsCollection'");
    view = finder.findRequiredView(source, R.id.tvShopCollection, "field 'tvShopCollection'");
    target.tvShopCollection = finder.castView(view, R.id.tvShopCollection, "field 'tvShopCollection'");
    view = finder.findRequiredView(source, R.id.freshCollect, "field 'freshCollect'");
    target.freshCollect = finder.castView(view, R.id.freshCollect, "field 'freshCollect'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Cleared after the base unbind, so the activity holds no view references once unbound.
    target.tvGoodsCollection = null;
    target.tvShopCollection = null;
    target.freshCollect = null;
  }
}
