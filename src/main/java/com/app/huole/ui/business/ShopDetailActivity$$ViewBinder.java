/*
 * Binds the detail screen's image, text and list views into ShopDetailActivity's fields and clears
 * them again. bind runs the base binder first, then looks up each id in source and casts the view
 * to its field's type. unbind calls the base unbind and sets the same seven fields to null, so
 * bind must run before any use of these fields.
 */
package com.app.huole.ui.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> extends BaseActivity$$ViewBinder<T> {

  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.ivShopImg, "field 'ivShopImg'");
    target.ivShopImg = finder.castView(view, R.id.ivShopImg, "field 'ivShopImg'");
    view = finder.findRequiredView(source, R.id.tvShopName, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tvShopName, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tvShopKey, "field 'tvShopKey'");
    target.tvShopKey = finder.castView(view, R.id.tvShopKey, "field 'tvShopKey'");
    view = finder.findRequiredView(source, R.id.tvShopConnectMan, "field 'tvShopConnectMan'");
    target.tvShopConnectMan = finder.castView(view, R.id.tvShopConnectMan, "field 'tvShopConnectMan'");
    view = finder.findRequiredView(source, R.id.tvShopConnectPhone, "field 'tvShopConnectPhone'");
    target.tvShopConnectPhone = finder.castView(view, R.id.tvShopConnectPhone, "field 'tvShopConnectPhone'");
    view = finder.findRequiredView(source, R.id.tvShopConnectAddress, "field 'tvShopConnectAddress'");
    target.tvShopConnectAddress = finder.castView(view, R.id.tvShopConnectAddress, "field 'tvShopConnectAddress'");
    view = finder.findRequiredView(source, R.id.lvGoods, "field 'lvGoods'");
    target.lvGoods = finder.castView(view, R.id.lvGoods, "field 'lvGoods'");
  }

  public void unbind(T target) {
    super.unbind(target);

    // Nulling drops the activity's references to these views once it is unbound.
    target.ivShopImg = null;
    target.tvShopName = null;
    target.tvShopKey = null;
    target.tvShopConnectMan = null;
    target.tvShopConnectPhone = null;
    target.tvShopConnectAddress = null;
    target.lvGoods = null;
  }
}
