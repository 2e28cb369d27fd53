/*
 * Binds the goods detail screen's views to fields on the activity, and clears them again. bind
 * first lets the base binder handle the views the activity inherits, then looks up each required
 * view by id in source and casts it to the field's declared type. The description string passed
 * with each call names the target field, so an error on a missing view points at that field.
 * unbind calls the base first and then sets every field back to null, so the activity keeps no
 * references to the views.
 */
package com.app.huole.ui.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.RatingBarRelativeLayout;
import com.app.huole.widget.ad.AutoScrollViewPager;
import com.app.huole.widget.ad.CirclePageIndicator;

public class GoodsDetailActivity$$ViewBinder<T extends com.app.huole.ui.business.GoodsDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The superclass binds the base activity's views first, so the views that BaseActivity code
    // uses exist before this subclass's fields are filled in.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ivGoodsImg, "field 'ivGoodsImg'");
    target.ivGoodsImg = finder.castView(view, R.id.ivGoodsImg, "field 'ivGoodsImg'");
    view = finder.findRequiredView(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tvGoodsPrice, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tvGoodsInfo, "field 'tvGoodsInfo'");
    target.tvGoodsInfo = finder.castView(view, R.id.tvGoodsInfo, "field 'tvGoodsInfo'");
    view = finder.findRequiredView(source, R.id.tvToPictureAndContent, "field 'tvToPictureAndContent'");
    target.tvToPictureAndContent = finder.castView(view, R.id.tvToPictureAndContent, "field 'tvToPictureAndContent'");
    view = finder.findRequiredView(source, R.id.layoutRate, "field 'layoutRate'");
    target.layoutRate = finder.castView(view, R.id.layoutRate, "field 'layoutRate'");
    view = finder.findRequiredView(source, R.id.tvRateCount, "field 'tvRateCount'");
    target.tvRateCount = finder.castView(view, R.id.tvRateCount, "field 'tvRateCount'");
    view = finder.findRequiredView(source, R.id.tvToShop, "field 'tvToShop'");
    target.tvToShop = finder.castView(view, R.id.tvToShop, "field 'tvToShop'");
    view = finder.findRequiredView(source, R.id.tvAddCollection, "field 'tvAddCollection'");
    target.tvAddCollection = finder.castView(view, R.id.tvAddCollection, "field 'tvAddCollection'");
    view = finder.findRequiredView(source, R.id.layoutComment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layoutComment, "field 'layoutComment'");
    // The layout id vpList and the field name autoScrollViewPager differ, so the description
    // string follows the field, not the id.
    view = finder.findRequiredView(source, R.id.vpList, "field 'autoScrollViewPager'");
    target.autoScrollViewPager = finder.castView(view, R.id.vpList, "field 'autoScrollViewPager'");
    view = finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
  }

  @Override public void unbind(T target) {
    // Each field is cleared after the base unbind, which reverses bind's steps; any field added to
    // bind needs a matching null line here.
    super.unbind(target);

    target.ivGoodsImg = null;
    target.tvGoodsPrice = null;
    target.tvGoodsInfo = null;
    target.tvToPictureAndContent = null;
    target.layoutRate = null;
    target.tvRateCount = null;
    target.tvToShop = null;
    target.tvAddCollection = null;
    target.layoutComment = null;
    target.autoScrollViewPager = null;
    target.viewPagerIndicator = null;
  }
}
