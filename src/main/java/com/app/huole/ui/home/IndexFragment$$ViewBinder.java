/*
 * Copies view references out of a layout into an IndexFragment. bind looks up each of twenty-two
 * ids under source, casts the found view to its field's declared type and stores it on target, and
 * unbind sets those same fields back to null. The two methods must list identical fields, because
 * any field that bind sets but unbind skips would still point at its view after unbinding.
 */
package com.app.huole.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.widget.ad.AutoScrollViewPager;
import com.app.huole.widget.ad.CirclePageIndicator;

/**
 * T is bounded by IndexFragment so each write below type-checks against the fragment's
 * package-visible fields, and a subclass of the fragment can reuse this binder unchanged.
 */
public class IndexFragment$$ViewBinder<T extends com.app.huole.ui.home.IndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order. findRequiredView fails with an error naming the quoted field
   * when an id is absent, so a missing view stops binding partway with the earlier fields already
   * assigned. castView fails the same way when the found view's class does not match the field's
   * type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; it only carries each found view into the following
    // castView call.
    View view;
    view = finder.findRequiredView(source, R.id.tvHomeScan, "field 'tvHomeScan'");
    target.tvHomeScan = finder.castView(view, R.id.tvHomeScan, "field 'tvHomeScan'");
    view = finder.findRequiredView(source, R.id.tvHomeQCCode, "field 'tvHomeQCCode'");
    target.tvHomeQCCode = finder.castView(view, R.id.tvHomeQCCode, "field 'tvHomeQCCode'");
    view = finder.findRequiredView(source, R.id.tvHomeNear, "field 'tvHomeNear'");
    target.tvHomeNear = finder.castView(view, R.id.tvHomeNear, "field 'tvHomeNear'");
    view = finder.findRequiredView(source, R.id.tvHomeCall, "field 'tvHomeCall'");
    target.tvHomeCall = finder.castView(view, R.id.tvHomeCall, "field 'tvHomeCall'");
    view = finder.findRequiredView(source, R.id.tvHomePhoneFillIn, "field 'tvHomePhoneFillIn'");
    target.tvHomePhoneFillIn = finder.castView(view, R.id.tvHomePhoneFillIn, "field 'tvHomePhoneFillIn'");
    view = finder.findRequiredView(source, R.id.tvHomeShuiDianQiFee, "field 'tvHomeShuiDianQiFee'");
    target.tvHomeShuiDianQiFee = finder.castView(view, R.id.tvHomeShuiDianQiFee, "field 'tvHomeShuiDianQiFee'");
    view = finder.findRequiredView(source, R.id.tvHomeWuGuanFee, "field 'tvHomeWuGuanFee'");
    target.tvHomeWuGuanFee = finder.castView(view, R.id.tvHomeWuGuanFee, "field 'tvHomeWuGuanFee'");
    view = finder.findRequiredView(source, R.id.tvHomeZhuanZhang, "field 'tvHomeZhuanZhang'");
    target.tvHomeZhuanZhang = finder.castView(view, R.id.tvHomeZhuanZhang, "field 'tvHomeZhuanZhang'");
    view = finder.findRequiredView(source, R.id.tvHomeRuralO2O, "field 'tvHomeRuralO2O'");
    target.tvHomeRuralO2O = finder.castView(view, R.id.tvHomeRuralO2O, "field 'tvHomeRuralO2O'");
    view = finder.findRequiredView(source, R.id.tvHomeShopping, "field 'tvHomeShopping'");
    target.tvHomeShopping = finder.castView(view, R.id.tvHomeShopping, "field 'tvHomeShopping'");
    view = finder.findRequiredView(source, R.id.tvHomeTravel, "field 'tvHomeTravel'");
    target.tvHomeTravel = finder.castView(view, R.id.tvHomeTravel, "field 'tvHomeTravel'");
    view = finder.findRequiredView(source, R.id.tvHomeTutor, "field 'tvHomeTutor'");
    target.tvHomeTutor = finder.castView(view, R.id.tvHomeTutor, "field 'tvHomeTutor'");
    view = finder.findRequiredView(source, R.id.tvHomeRepair, "field 'tvHomeRepair'");
    target.tvHomeRepair = finder.castView(view, R.id.tvHomeRepair, "field 'tvHomeRepair'");
    view = finder.findRequiredView(source, R.id.tvHomeHouseKeeping, "field 'tvHomeHouseKeeping'");
    target.tvHomeHouseKeeping = finder.castView(view, R.id.tvHomeHouseKeeping, "field 'tvHomeHouseKeeping'");
    view = finder.findRequiredView(source, R.id.tvHomeRenovation, "field 'tvHomeRenovation'");
    target.tvHomeRenovation = finder.castView(view, R.id.tvHomeRenovation, "field 'tvHomeRenovation'");
    view = finder.findRequiredView(source, R.id.tvHomeLoveDonation, "field 'tvHomeLoveDonation'");
    target.tvHomeLoveDonation = finder.castView(view, R.id.tvHomeLoveDonation, "field 'tvHomeLoveDonation'");
    view = finder.findRequiredView(source, R.id.tvHomeFleaMarket, "field 'tvHomeFleaMarket'");
    target.tvHomeFleaMarket = finder.castView(view, R.id.tvHomeFleaMarket, "field 'tvHomeFleaMarket'");
    view = finder.findRequiredView(source, R.id.tvHomeIllegalQuery, "field 'tvHomeIllegalQuery'");
    target.tvHomeIllegalQuery = finder.castView(view, R.id.tvHomeIllegalQuery, "field 'tvHomeIllegalQuery'");
    view = finder.findRequiredView(source, R.id.tvHomeComplain, "field 'tvHomeComplain'");
    target.tvHomeComplain = finder.castView(view, R.id.tvHomeComplain, "field 'tvHomeComplain'");
    view = finder.findRequiredView(source, R.id.ivGoodsImg, "field 'ivGoodsImg'");
    target.ivGoodsImg = finder.castView(view, R.id.ivGoodsImg, "field 'ivGoodsImg'");
    // The id and the field name differ here: the layout's vpList view is stored in
    // autoScrollViewPager. The description string names the field, so an error points at the Java
    // member rather than the layout id.
    view = finder.findRequiredView(source, R.id.vpList, "field 'autoScrollViewPager'");
    target.autoScrollViewPager = finder.castView(view, R.id.vpList, "field 'autoScrollViewPager'");
    view = finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the fragment stops holding its
   * views. After this call, fragment code that reads these fields sees null, so nothing should
   * touch them until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.tvHomeScan = null;
    target.tvHomeQCCode = null;
    target.tvHomeNear = null;
    target.tvHomeCall = null;
    target.tvHomePhoneFillIn = null;
    target.tvHomeShuiDianQiFee = null;
    target.tvHomeWuGuanFee = null;
    target.tvHomeZhuanZhang = null;
    target.tvHomeRuralO2O = null;
    target.tvHomeShopping = null;
    target.tvHomeTravel = null;
    target.tvHomeTutor = null;
    target.tvHomeRepair = null;
    target.tvHomeHouseKeeping = null;
    target.tvHomeRenovation = null;
    target.tvHomeLoveDonation = null;
    target.tvHomeFleaMarket = null;
    target.tvHomeIllegalQuery = null;
    target.tvHomeComplain = null;
    target.ivGoodsImg = null;
    target.autoScrollViewPager = null;
    target.viewPagerIndicator = null;
  }
}
