/*
 * Home screen fragment that sends taps on a grid of TextView entries through one click handler,
 * which opens a feature screen for each entry; most entries first pass the isLogined(1) check.
 * After its views exist it fetches ad image URLs once, then swaps a static image for an
 * auto-scrolling pager with a circle indicator. The isGetAds flag is shared by getAds and showAds:
 * scrolling is started in onResume and stopped in onStop, but only after ads have loaded. Once the
 * ads arrive, the stored user's info is refreshed if a session id is present.
 */
package com.app.huole.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseFragment;
import com.app.huole.common.Config;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.aihuole.IndexAds;
import com.app.huole.model.user.UserInfoResponse;
import com.app.huole.ui.zxing.ScanActivity;
import com.app.huole.utils.CommonUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.utils.UniversalImageLoaderUtil;
import com.app.huole.widget.ActionSheetDialog;
import com.app.huole.widget.ad.AutoScrollViewPager;
import com.app.huole.widget.ad.CirclePageIndicator;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tvHomeScan)
    TextView tvHomeScan;
    @Bind(R.id.tvHomeQCCode)
    TextView tvHomeQCCode;
    @Bind(R.id.tvHomeNear)
    TextView tvHomeNear;
    @Bind(R.id.tvHomeCall)
    TextView tvHomeCall;
    @Bind(R.id.tvHomePhoneFillIn)
    TextView tvHomePhoneFillIn;
    @Bind(R.id.tvHomeShuiDianQiFee)
    TextView tvHomeShuiDianQiFee;
    @Bind(R.id.tvHomeWuGuanFee)
    TextView tvHomeWuGuanFee;
    @Bind(R.id.tvHomeZhuanZhang)
    TextView tvHomeZhuanZhang;
    @Bind(R.id.tvHomeRuralO2O)
    TextView tvHomeRuralO2O;
    @Bind(R.id.tvHomeShopping)
    TextView tvHomeShopping;
    @Bind(R.id.tvHomeTravel)
    TextView tvHomeTravel;
    @Bind(R.id.tvHomeTutor)
    TextView tvHomeTutor;
    @Bind(R.id.tvHomeRepair)
    TextView tvHomeRepair;
    @Bind(R.id.tvHomeHouseKeeping)
    TextView tvHomeHouseKeeping;
    @Bind(R.id.tvHomeRenovation)
    TextView tvHomeRenovation;
    @Bind(R.id.tvHomeLoveDonation)
    TextView tvHomeLoveDonation;
    @Bind(R.id.tvHomeFleaMarket)
    TextView tvHomeFleaMarket;// 跳蚤市场
    @Bind(R.id.tvHomeIllegalQuery)
    TextView tvHomeIllegalQuery;//违章查询
    @Bind(R.id.tvHomeComplain)
    TextView tvHomeComplain;//我要投诉
    /**
     * Static image shown until ads load; initViewPager hides it in favour of the pager.
     */
    @Bind(R.id.ivGoodsImg)
    ImageView ivGoodsImg;
    /**
     * Bound from the vpList id; it stays hidden until initViewPager makes it visible.
     */
    @Bind(R.id.vpList)
    AutoScrollViewPager autoScrollViewPager;

    @Bind(R.id.viewPagerIndicator)
    CirclePageIndicator viewPagerIndicator;

    @Override
    protected int layoutId() {
        return R.layout.fragment_index;
    }

    /**
     * Points every entry at this fragment's onClick, which tells them apart by view id.
     * tvHomeQCCode is set twice, which only replaces the same listener. The ad request starts only
     * after all listeners are in place.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvHomeScan.setOnClickListener(this);
        tvHomeQCCode.setOnClickListener(this);
        tvHomePhoneFillIn.setOnClickListener(this);
        tvHomeCall.setOnClickListener(this);
        tvHomeQCCode.setOnClickListener(this);
        tvHomeNear.setOnClickListener(this);
        tvHomeShuiDianQiFee.setOnClickListener(this);
        tvHomeWuGuanFee.setOnClickListener(this);
        tvHomeZhuanZhang.setOnClickListener(this);

        tvHomeRuralO2O.setOnClickListener(this);
        tvHomeShopping.setOnClickListener(this);
        tvHomeTravel.setOnClickListener(this);
        tvHomeTutor.setOnClickListener(this);
        tvHomeRepair.setOnClickListener(this);

        tvHomeHouseKeeping.setOnClickListener(this);
        tvHomeRenovation.setOnClickListener(this);
        tvHomeLoveDonation.setOnClickListener(this);
        tvHomeFleaMarket.setOnClickListener(this);

        tvHomeIllegalQuery.setOnClickListener(this);//违章查询
        tvHomeComplain.setOnClickListener(this);//我要投诉

        // On the first call isGetAds is false, so this starts the network request rather than
        // resuming the scroll.
        getAds();
    }


    /**
     * Runs only from a successful ad response with a non-empty URL array, so getCount is at least
     * one. The adapter keeps imgList and builds a page for each URL on demand. After the pager is
     * set up, the user's info is refreshed if a session exists.
     */
    private void initViewPager(final String[] imgList) {
        ivGoodsImg.setVisibility(View.GONE);
        autoScrollViewPager.setVisibility(View.VISIBLE);
        autoScrollViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page's ImageView
                // itself as the key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A fresh ImageView for each page; FIT_XY stretches the image to the page bounds.
                // The image is loaded by the shared ImageLoader with the builder's display
                // options.
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(imgList[position], view, UniversalImageLoaderUtil.createHasCacheBuilder());
                // The view must be added to the container before it is returned, or the pager
                // would have a key with nothing shown for it.
                container.addView(view);
                return view;

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // object is the ImageView returned by instantiateItem, so casting and removing it
                // undoes that add.
                container.removeView((View) object);
            }
        });
        viewPagerIndicator.setViewPager(autoScrollViewPager);
        viewPagerIndicator.setSnap(true);
        autoScrollViewPager.setScrollFactgor(5d);
        // ViewPager keeps up to this many pages alive on each side of the current one, so with
        // nine or fewer images no page is ever destroyed.
        autoScrollViewPager.setOffscreenPageLimit(4);
        autoScrollViewPager.startAutoScroll(2000);
        autoScrollViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {

            }
        });
        // Reached only after the ads load; if the ad request fails or returns an empty list, no
        // user info refresh happens from here.
        mUser = UserHelper.getUser(getActivity());
        if (mUser != null && !GenericUtil.isEmpty(mUser.sid)) {
            getUserInfo();
        }
    }

    /**
     * Sends a GET built from the stored uid. A null response is ignored, a flagged failure shows
     * the server's retmsg as a short toast, a network error goes to showErrorResponse, and a
     * success is saved through UserHelper.
     */
    private void getUserInfo() {
        VolleyUtil.getIntance().httpGet(getActivity(), RequestParameter.getUrl(ServerUrl.User.userInfo, RequestParameter.getUserInfo(UserHelper.uid(getActivity()))), null, new HttpListener<UserInfoResponse>() {
            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(UserInfoResponse response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        UserHelper.saveUserInfo(getActivity(), response);
                    } else {
                        showShortToast(response.retmsg);
                    }
                }
            }
        }, true);
    }

    /**
     * Becomes true only after a non-empty ad list arrives and never returns to false. It lets
     * showAds know the pager has an adapter and makes later getAds calls resume scrolling instead
     * of fetching again.
     */
    boolean isGetAds = false;

    /**
     * Does nothing while the fragment has no context. Network errors are ignored, so the static
     * image stays and a later call to getAds tries the request again.
     */
    public void getAds() {
        //获取广告
        if (getContext() != null) {
            if (isGetAds) {
                showAds(true);
            } else {
                VolleyUtil.getIntance().httpGet(getContext(), ServerUrl.Common.indexAds, null, new HttpListener<IndexAds>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onResponse(IndexAds response) {
                        // A null response, a failed status or an empty list all leave isGetAds
                        // false and leave the pager untouched.
                        if (response != null && response.isSuccess() && !GenericUtil.isEmpty(response.getIndexImgList())) {
                            isGetAds = true;
                            initViewPager(response.getIndexImgList());
                        }
                    }
                }, false);
            }
        }
    }

    /**
     * Both branches do nothing until the ads have loaded. For example, an onResume that runs
     * before the ad response arrives changes nothing, and scrolling instead begins from the
     * startAutoScroll(2000) call in initViewPager.
     */
    public void showAds(boolean isShow) {
        if (isShow) {
            if (isGetAds)
                autoScrollViewPager.startAutoScroll();
        } else {
            if (isGetAds)
                autoScrollViewPager.stopAutoScroll();
        }
    }

    /**
     * Stops auto-scroll while the fragment is not visible; onResume restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        showAds(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showAds(true);
    }

    /**
     * Dispatches by view id. Entries wrapped in isLogined(1) open their screen only when that
     * check returns true; the others always open. NearBusinessActivity serves several entries:
     * tvHomeNear opens it with no extra, and the other entries pass a different "type" extra each.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHomeScan:
                if (isLogined(1))
                    openActivity(ScanActivity.class);
                break;
            case R.id.tvHomeQCCode:
                if (isLogined(1))
                    startActivity(new Intent(getActivity(), ErWeiMaActivity.class));
                break;
            case R.id.tvHomeNear:
                // Debug log of the tap time in milliseconds.
                logger.debug("____________index=" + System.currentTimeMillis());
                startActivity(new Intent(getActivity(), NearBusinessActivity.class));
                break;
            case R.id.tvHomeCall:
                // Builds a one-item action sheet that shows Config.CUSTOMER_SERVICE as the label.
                // Tapping the item dials that same number through CommonUtil.call, so the label
                // and the dialled number always match.
                ActionSheetDialog photoUpload = new ActionSheetDialog(getContext()).builder();
                photoUpload.setWhiteTitleColor();
                photoUpload.setTitle("请选择客服电话");
                photoUpload.addSheetItem(TextUtil.getString("400电话：", Config.CUSTOMER_SERVICE), ActionSheetDialog.SheetItemColor.GREEN,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                CommonUtil.call(getActivity(), Config.CUSTOMER_SERVICE);
                            }
                        });
                photoUpload.show();
                break;
            case R.id.tvHomePhoneFillIn:
                if (isLogined(1))
                    startActivity(new Intent(getActivity(), PhoneFillInActivity.class));
                break;
            case R.id.tvHomeShuiDianQiFee:
                if (isLogined(1))
                    startActivity(new Intent(getActivity(), WaterVaporPowerActivity.class));
                break;
            case R.id.tvHomeWuGuanFee:
                if (isLogined(1))
                    startActivity(new Intent(getActivity(), PropertyCostActivity.class));
                break;
            case R.id.tvHomeZhuanZhang:
                if (isLogined(1))
                    startActivity(new Intent(getActivity(), ChongZhiZhuanZhang.class));
                break;
            case R.id.tvHomeRuralO2O:
                startActivity(new Intent(getActivity(), RuralAreas020Activity.class));
                break;
            case R.id.tvHomeShopping:
                startActivity(new Intent(getActivity(), AiLuoLeActivity.class));
                break;
            case R.id.tvHomeTravel:
                // Same screen as tvHomeNear, with type 4; tutor, housekeeping and renovation below
                // pass 3, 2 and 1.
                startActivity(new Intent(getActivity(), NearBusinessActivity.class).putExtra("type", 4));
                break;
            case R.id.tvHomeTutor:
                startActivity(new Intent(getActivity(), NearBusinessActivity.class).putExtra("type", 3));
                break;
            case R.id.tvHomeRepair:
                if (isLogined(1))
                    startActivity(new Intent(getActivity(), HomeRepairActivity.class));
                break;
            case R.id.tvHomeHouseKeeping:
                startActivity(new Intent(getActivity(), NearBusinessActivity.class).putExtra("type", 2));
                break;
            case R.id.tvHomeRenovation:
                startActivity(new Intent(getActivity(), NearBusinessActivity.class).putExtra("type", 1));
                break;
            case R.id.tvHomeLoveDonation:
                if (isLogined(1))
                    startActivity(new Intent(getActivity(), LoveDonationActivity.class));
                break;
            case R.id.tvHomeFleaMarket:
                // Flea market reuses the business list with type 22.
                startActivity(new Intent(getActivity(), NearBusinessActivity.class).putExtra("type", 22));
                break;
            // Opens the violation query screen only when the login check passes, like the
            // complaint entry below.
            case R.id.tvHomeIllegalQuery://违章查询
                if (isLogined(1))
                    startActivity(new Intent(getActivity(), IllegalQueryActivity.class));
                break;
            case R.id.tvHomeComplain://我要投诉
                if (isLogined(1))
                    startActivity(new Intent(getActivity(), ComplainSelectionActivity.class));
                break;
        }
    }

}
