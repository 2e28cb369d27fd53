/*
 * Shows a home screen: a list whose header holds an ad pager, eight category slots and a search
 * box, above the goods for the chosen city. initPageView builds the header, list and city label,
 * then starts the goods and category-slot requests, while process starts the ad and big-category
 * loads. HttpListener callbacks fill goodCategoryList, types and goodsList, and the inner adapter
 * draws goodsList through its objects field. A city picked in the picker comes back through
 * onActivityResult, which updates cityid and reloads page 1, while search, slot taps and row taps
 * each open another activity.
 */
package com.app.huole.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.LocationPreference;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.SaveUtils;
import com.app.huole.model.aihuole.IndexAds;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.model.business.goods.GoodsListResponse;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.model.goods.GoodCategoryEightResponse;
import com.app.huole.model.goods.GoodsCategoryResponse;
import com.app.huole.model.location.LocationInfo;
import com.app.huole.ui.CityListActivity;
import com.app.huole.ui.business.GoodsDetailActivity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.LocationMapUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.utils.UniversalImageLoaderUtil;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.widget.ad.AutoScrollViewPager;
import com.app.huole.widget.ad.CirclePageIndicator;
import com.app.huole.widget.flowlayout.FlowLayout;
import com.app.huole.widget.flowlayout.TagAdapter;
import com.app.huole.widget.flowlayout.TagFlowLayout;
import com.app.huole.widget.listener.AdapterViewListener;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱活乐首页
 */
public class AiLuoLeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these four fields from the activity layout; every other view field is
     * looked up by hand from the inflated list header.
     */
    @Bind(R.id.tvBack)
    ImageView tvBack;
    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvSearch)
    CleanableEditText tvSearch;
    @Bind(R.id.lvList)
    ListView lvList;
    /**
     * These header views are found in initPageView, so they stay null until that method has run.
     */
    ImageView ivGoodsImg;
    AutoScrollViewPager autoScrollViewPager;
    CirclePageIndicator viewPagerIndicator;
    TagFlowLayout flLayout;
    TextView morebutton;
    /**
     * Eight label/image pairs form the category slots, and each pair maps to one fixed index of
     * goodCategoryList: the food pair reads 0 and the women pair reads 7.
     */
    TextView tvFood, tvHouseGoods, tvMovie, tvOnlineShop, tvLiveService, tvHotel, tvLocalLive, tvWomen;
    ImageView imageviewFood, imageviewHouseGoods, imageviewMovie, imageviewOnlineShop, imageviewLiveService, imageviewHotel, imageviewLocalLive, imageviewWomen;
    /**
     * Big-category list, taken from the SaveUtils cache or from the network in getList.
     */
    List<GoodsCategoryResponse.GoodBigCategoryEntity> types;
    /**
     * Slot data from getcategoryId; it stays null when that request fails, which keeps every slot
     * click disabled.
     */
    List<GoodCategoryEightResponse.GoodCategoryEightEntity> goodCategoryList;

    ItemNearBusinessAdapter adapter;
    /**
     * Goods shown in the list. A page 1 response replaces this reference, and adapter.objects is
     * pointed at it after each load, so row positions index it directly.
     */
    List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
    /**
     * Request code shared by both city picker launches and matched in onActivityResult.
     */
    final int CODE_CITY = 100;
    /**
     * cityid and keyword go into every goods-list request; keyword keeps the last searched text,
     * so a later city change reloads with it.
     */
    String cityid, type_id = "", order = "", keyword = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_ai_huo_le;
    }

    @Override
    protected void initPageView() {
        // title_bar comes from the base class and is hidden here, leaving this layout's own back,
        // city and search views.
        super.initPageView();
        title_bar.setVisibility(View.GONE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Inflated with a null parent; the ListView supplies its layout params once it is added as
        // a header.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_header_ai_huo_le, null);
        ivGoodsImg = (ImageView) view.findViewById(R.id.ivGoodsImg);
        autoScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.vpList);
        viewPagerIndicator = (CirclePageIndicator) view.findViewById(R.id.viewPagerIndicator);
        tvFood = (TextView) view.findViewById(R.id.tvFood);
        tvHouseGoods = (TextView) view.findViewById(R.id.tvHouseGoods);
        tvMovie = (TextView) view.findViewById(R.id.tvMovie);
        tvOnlineShop = (TextView) view.findViewById(R.id.tvOnlineShop);
        tvLiveService = (TextView) view.findViewById(R.id.tvLiveService);
        tvHotel = (TextView) view.findViewById(R.id.tvHotel);
        tvLocalLive = (TextView) view.findViewById(R.id.tvLocalLive);
        tvWomen = (TextView) view.findViewById(R.id.tvWomen);

        imageviewFood = (ImageView) view.findViewById(R.id.imageviewFood);
        imageviewHouseGoods = (ImageView) view.findViewById(R.id.imageviewHouseGoods);
        imageviewMovie = (ImageView) view.findViewById(R.id.imageviewMovie);
        imageviewOnlineShop = (ImageView) view.findViewById(R.id.imageviewOnlineShop);
        imageviewLiveService = (ImageView) view.findViewById(R.id.imageviewLiveService);
        imageviewHotel = (ImageView) view.findViewById(R.id.imageviewHotel);
        imageviewLocalLive = (ImageView) view.findViewById(R.id.imageviewLocalLive);
        imageviewWomen = (ImageView) view.findViewById(R.id.imageviewWomen);
        flLayout = (TagFlowLayout) view.findViewById(R.id.flLayout);
        morebutton = (TextView) view.findViewById(R.id.morebutton);


        // A slot's label and image share listListener, which switches on the view id, so tapping
        // either one opens the same target.
        tvFood.setOnClickListener(listListener);
        tvHouseGoods.setOnClickListener(listListener);
        tvMovie.setOnClickListener(listListener);
        tvOnlineShop.setOnClickListener(listListener);
        tvLiveService.setOnClickListener(listListener);
        tvHotel.setOnClickListener(listListener);
        tvLocalLive.setOnClickListener(listListener);
        tvWomen.setOnClickListener(listListener);
        morebutton.setOnClickListener(listListener);

        imageviewFood.setOnClickListener(listListener);
        imageviewHouseGoods.setOnClickListener(listListener);
        imageviewMovie.setOnClickListener(listListener);
        imageviewOnlineShop.setOnClickListener(listListener);
        imageviewLiveService.setOnClickListener(listListener);
        imageviewHotel.setOnClickListener(listListener);
        imageviewLocalLive.setOnClickListener(listListener);
        imageviewWomen.setOnClickListener(listListener);


        // Only the search IME action does anything, but returning true consumes every editor
        // action, including those that fall through the switch.
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The text is stored in keyword and the keyboard is hidden before
                        // NearBusinessActivity opens with the search key and type 25.
                        keyword = tvSearch.getText().toString();
                        showKeyboard(false);

                        Intent intent = new Intent(AiLuoLeActivity.this, NearBusinessActivity.class);
                        // CLEAR_TOP finishes any activities above an existing NearBusinessActivity
                        // in the task instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("searchKey", keyword);
                        intent.putExtra("type", 25);
                        startActivity(intent);
                        break;

                }
                return true;
            }
        });
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set; the header also shifts row positions by one.
        lvList.addHeaderView(view);
        // This callback indexes goodsList with the position it receives, with no header offset.
        adapter = new ItemNearBusinessAdapter(this, new AdapterViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(AiLuoLeActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsItem", goodsList.get(position));
                startActivity(intent);
            }
        });
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int positions, long id) {
                // Both guards run before the offset: an empty list, or a position above the list
                // size, ends the click.
                if (GenericUtil.isEmpty(goodsList) || positions > goodsList.size()) {
                    return;
                }
                // ListView positions count the header, so the header count is subtracted. With one
                // header, position 1 gives goods index 0, and a tap on the header (position 0)
                // gives -1 and returns below.
                int position = positions - lvList.getHeaderViewsCount();
                // the header view itself is not a goods item
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(AiLuoLeActivity.this, GoodsDetailActivity.class);
                // The whole GoodsItem is passed as the goodsItem extra.
                intent.putExtra("goodsItem", goodsList.get(position));
                startActivity(intent);
            }
        });
        // cityid comes from the saved selection even when no city name is saved, and it is what
        // getGoodsList(1) below sends.
        cityid = LocationPreference.getSelectCityId(this);
        String cityname = LocationPreference.getSelectCity(this);
        // The city label is filled from, in order: the saved city name, then the stored location
        // info, then a fresh location request whose result arrives later.
        if (null != cityname && cityname.length() > 0) {
            String entityName = cityname;
            // Names longer than three characters are cut to their first three: a five-character
            // name "ABCDE" shows as "ABC", and shorter names show whole.
            if (entityName.length() > 3) {
                entityName = entityName.substring(0, 3);
            }
            tvCity.setText(entityName);
            tvCity.setEnabled(true);
        } else {
            LocationInfo info = LocationPreference.getLocationInfo(this);
            if (!LocationMapUtil.locationNotAvailable(info)) {
                String entityName = info.city;
                if (entityName.length() > 3) {
                    entityName = entityName.substring(0, 3);
                }
                tvCity.setText(entityName);
                tvCity.setEnabled(true);
            } else {
                // This fallback is asynchronous: the label keeps its layout text until a usable
                // location arrives, and a result that is still unavailable changes nothing.
                LocationMapUtil.getInstance(this).getLocation(new LocationMapUtil.OnLocationListener() {
                    @Override
                    public void onLocationChangerListener(LocationInfo locating) {
                        if (!LocationMapUtil.locationNotAvailable(locating)) {
                            String entityName = locating.city;
                            if (entityName.length() > 3) {
                                entityName = entityName.substring(0, 3);
                            }
                            tvCity.setText(entityName);
                            tvCity.setEnabled(true);
                        }
                    }
                });
            }
        }
        // Goods page 1 and the category slots are requested at once, without waiting for the
        // location callback.
        getGoodsList(1);
        getcategoryId();

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city picker with type 1 under CODE_CITY; its result returns through
                // onActivityResult.
                startActivityForResult(new Intent(AiLuoLeActivity.this, CityListActivity.class).putExtra("type", 1), CODE_CITY);
            }
        });
    }

    /**
     * One click handler shared by all sixteen slot views and the more button.
     */
    View.OnClickListener listListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Every click, the more button included, is ignored until at least seven entries are
            // loaded, because the cases below read indexes 0 to 6. A null list opens nothing.
            if (GenericUtil.isEmpty(goodCategoryList) || goodCategoryList.size() < 7) {
                return;
            }
            switch (view.getId()) {
                case R.id.tvFood:
                case R.id.imageviewFood:
                    // A null entry still opens the screen, with an empty data_id and an empty
                    // title.
                    GoodCategoryEightResponse.GoodCategoryEightEntity goodCategoryEightEntity0 = goodCategoryList.get(0);
                    startActivity(new Intent(AiLuoLeActivity.this, NearBusinessActivity.class).putExtra("data_id", goodCategoryEightEntity0 != null ? goodCategoryEightEntity0.getDataId() : "").putExtra("type", 24).putExtra("goodtitle", goodCategoryEightEntity0 != null ? goodCategoryEightEntity0.name : ""));
                    break;
                case R.id.tvHouseGoods:
                case R.id.imageviewHouseGoods:
                    GoodCategoryEightResponse.GoodCategoryEightEntity goodCategoryEightEntity1 = goodCategoryList.get(1);
                    startActivity(new Intent(AiLuoLeActivity.this, NearBusinessActivity.class).putExtra("data_id", goodCategoryEightEntity1 != null ? goodCategoryEightEntity1.getDataId() : "").putExtra("type", 24).putExtra("goodtitle", goodCategoryEightEntity1 != null ? goodCategoryEightEntity1.name : ""));
                    break;
                case R.id.tvMovie:
                case R.id.imageviewMovie:
                    GoodCategoryEightResponse.GoodCategoryEightEntity goodCategoryEightEntity2 = goodCategoryList.get(2);
                    startActivity(new Intent(AiLuoLeActivity.this, NearBusinessActivity.class).putExtra("data_id", goodCategoryEightEntity2 != null ? goodCategoryEightEntity2.getDataId() : "").putExtra("type", 24).putExtra("goodtitle", goodCategoryEightEntity2 != null ? goodCategoryEightEntity2.name : ""));
                    break;
                case R.id.tvOnlineShop:
                case R.id.imageviewOnlineShop:
                    GoodCategoryEightResponse.GoodCategoryEightEntity goodCategoryEightEntity3 = goodCategoryList.get(3);
                    // The fourth slot works differently: instead of data_id and a title, it passes
                    // isMarket 1, the entry's seller id and sellerType 12.
                    startActivity(new Intent(AiLuoLeActivity.this, NearBusinessActivity.class).putExtra("type", 24).putExtra("isMarket", 1).putExtra("sellerId", goodCategoryEightEntity3 != null ? goodCategoryEightEntity3.getSellerId() : "").putExtra("sellerType", 12));
                    break;
                case R.id.tvLiveService:
                case R.id.imageviewLiveService:
                    GoodCategoryEightResponse.GoodCategoryEightEntity goodCategoryEightEntity4 = goodCategoryList.get(4);
                    startActivity(new Intent(AiLuoLeActivity.this, NearBusinessActivity.class).putExtra("data_id", goodCategoryEightEntity4 != null ? goodCategoryEightEntity4.getDataId() : "").putExtra("type", 24).putExtra("goodtitle", goodCategoryEightEntity4 != null ? goodCategoryEightEntity4.name : ""));
                    break;
                case R.id.tvHotel:
                case R.id.imageviewHotel:
                    GoodCategoryEightResponse.GoodCategoryEightEntity goodCategoryEightEntity5 = goodCategoryList.get(5);
                    startActivity(new Intent(AiLuoLeActivity.this, NearBusinessActivity.class).putExtra("data_id", goodCategoryEightEntity5 != null ? goodCategoryEightEntity5.getDataId() : "").putExtra("type", 24).putExtra("goodtitle", goodCategoryEightEntity5 != null ? goodCategoryEightEntity5.name : ""));
                    break;
                case R.id.tvLocalLive:
                case R.id.imageviewLocalLive:
                    GoodCategoryEightResponse.GoodCategoryEightEntity goodCategoryEightEntity6 = goodCategoryList.get(6);
                    startActivity(new Intent(AiLuoLeActivity.this, NearBusinessActivity.class).putExtra("data_id", goodCategoryEightEntity6 != null ? goodCategoryEightEntity6.getDataId() : "").putExtra("type", 24).putExtra("goodtitle", goodCategoryEightEntity6 != null ? goodCategoryEightEntity6.name : ""));
                    break;
                case R.id.tvWomen:
                case R.id.imageviewWomen:
                    // The eighth slot opens AllItemActivity with no category data, so it never
                    // reads index 7.
                    startActivity(new Intent(AiLuoLeActivity.this, AllItemActivity.class));
                    break;
                case R.id.morebutton:
                    // Opens the listing with type 24 and isMarket 1, with no seller or category
                    // id.
                    startActivity(new Intent(AiLuoLeActivity.this, NearBusinessActivity.class).putExtra("type", 24).putExtra("isMarket", 1));
                    break;
            }

        }
    };

    @Override
    protected void process(Bundle savedInstanceState) {
        // The base class's process step runs first, then the ads and the cached or fetched
        // big-category list load.
        super.process(savedInstanceState);
        getAds();
        getList();
    }

    /**
     * 获取八宫格分类
     */
    private void getcategoryId() {
        // Errors and unsuccessful responses are dropped silently; the slots then keep their layout
        // defaults and listListener stays disabled.
        VolleyUtil.getIntance().httpGet(this, ServerUrl.Common.goodCategor, null, new HttpListener<GoodCategoryEightResponse>() {
            @Override
            public void onError() {

            }

            @Override
            public void onResponse(GoodCategoryEightResponse response) {
                if (response == null || !response.isSuccess()) {

                } else {
                    // The list is stored before initCategoryView runs, because that method and
                    // listListener both read this field.
                    goodCategoryList = response.lists;
                    initCategoryView();
                }
            }
        }, false);
    }

    public void getList() {
        // Cache first: the network is used only when SaveUtils holds no response or its list is
        // empty, and a successful response is saved for later visits.
        GoodsCategoryResponse resp = SaveUtils.getInstance().getCateList(this);
        if (resp == null || GenericUtil.isEmpty(resp.lists)) {
            VolleyUtil.getIntance().httpGet(this,
                    RequestParameter.getUrl(ServerUrl.Biz.bizCateList, RequestParameter.getGoodsDetail("")), null,
                    new HttpListener<GoodsCategoryResponse>() {
                        @Override
                        public void onResponse(GoodsCategoryResponse response) {
                            // A null response shows the generic error and a failed one shows the
                            // server message; types is left unchanged in both cases.
                            if (response == null) {
                                showErrorResponse();
                            } else if (!response.isSuccess()) {
                                showShortToast(response.retmsg);
                            } else {
                                types = response.lists;
                                SaveUtils.getInstance().saveCateList(response, AiLuoLeActivity.this);
                            }
                        }

                        @Override
                        public void onError() {
                            showErrorResponse();
                        }
                    }, false);
        } else {
            types = resp.lists;
        }
    }


    void initCategoryView() {
        // Entry i fills slot i with its name, its image and the entity as the label's tag. Entries
        // past index 7 are ignored, and with fewer than eight entries the remaining slots keep
        // their earlier content.
        for (int i = 0; i < goodCategoryList.size(); i++) {
            GoodCategoryEightResponse.GoodCategoryEightEntity goodCategoryEightEntity1 = goodCategoryList.get(i);
            if (i == 0) {
                tvFood.setText(goodCategoryEightEntity1.name);
                tvFood.setTag(goodCategoryEightEntity1);
                // R.drawable.ic_default_circle is passed to the cache helper as the default image.
                ImageLoaderUtil.displayCache(goodCategoryEightEntity1.img, imageviewFood, R.drawable.ic_default_circle);
            } else if (i == 1) {
                tvHouseGoods.setText(goodCategoryEightEntity1.name);
                tvHouseGoods.setTag(goodCategoryEightEntity1);
                ImageLoaderUtil.displayCache(goodCategoryEightEntity1.img, imageviewHouseGoods, R.drawable.ic_default_circle);
            } else if (i == 2) {
                tvMovie.setText(goodCategoryEightEntity1.name);
                tvMovie.setTag(goodCategoryEightEntity1);
                ImageLoaderUtil.displayCache(goodCategoryEightEntity1.img, imageviewMovie, R.drawable.ic_default_circle);
            } else if (i == 3) {
                tvOnlineShop.setText(goodCategoryEightEntity1.name);
                tvOnlineShop.setTag(goodCategoryEightEntity1);
                ImageLoaderUtil.displayCache(goodCategoryEightEntity1.img, imageviewOnlineShop, R.drawable.ic_default_circle);
            } else if (i == 4) {
                tvLiveService.setText(goodCategoryEightEntity1.name);
                tvLiveService.setTag(goodCategoryEightEntity1);
                ImageLoaderUtil.displayCache(goodCategoryEightEntity1.img, imageviewLiveService, R.drawable.ic_default_circle);
            } else if (i == 5) {
                tvHotel.setText(goodCategoryEightEntity1.name);
                tvHotel.setTag(goodCategoryEightEntity1);
                ImageLoaderUtil.displayCache(goodCategoryEightEntity1.img, imageviewHotel, R.drawable.ic_default_circle);
            } else if (i == 6) {
                tvLocalLive.setText(goodCategoryEightEntity1.name);
                tvLocalLive.setTag(goodCategoryEightEntity1);
                ImageLoaderUtil.displayCache(goodCategoryEightEntity1.img, imageviewLocalLive, R.drawable.ic_default_circle);
            } else if (i == 7) {
                tvWomen.setText(goodCategoryEightEntity1.name);
                tvWomen.setTag(goodCategoryEightEntity1);
                ImageLoaderUtil.displayCache(goodCategoryEightEntity1.img, imageviewWomen, R.drawable.ic_default_circle);
            }
        }

    }

    /**
     * 显示或隐藏搜索框的软键盘
     *
     * @param isShow
     */
    private void showKeyboard(boolean isShow) {
        // On both branches the window's soft input mode is set to visible first, before the input
        // method manager shows or hides the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // The show branch requests the keyboard for the search box and then toggles the soft
            // input.
            imm.showSoftInput(tvSearch, 0);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(tvSearch.getWindowToken(), 0);
        }
    }


    /**
     * Wraps the strings in a TagAdapter for the header's TagFlowLayout; each tag is a TextView
     * inflated from R.layout.tv showing the trimmed string.
     */
    public TagAdapter setData(String[] texts) {
        TagAdapter<String> adapter = new TagAdapter<String>(texts) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating against flLayout with attachToRoot false gives the tag that parent's
                // layout params and leaves adding it to the flow layout.
                TextView tv = (TextView) LayoutInflater.from(AiLuoLeActivity.this).inflate(R.layout.tv,
                        flLayout, false);
                tv.setText(s.trim());
                return tv;
            }

        };
        return adapter;
    }

    /**
     * Replaces the static header image with the auto-scrolling pager; getAds calls this only when
     * the response has a non-empty image list.
     */
    private void initViewPager(final String[] imgList) {
        ivGoodsImg.setVisibility(View.GONE);
        autoScrollViewPager.setVisibility(View.VISIBLE);
        autoScrollViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per image URL; each page is a new ImageView that Universal Image Loader
                // fills using the caching options.
                return imgList.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page matches its key object because instantiateItem returns the view itself as
                // that key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(imgList[position], view,
                        UniversalImageLoaderUtil.createHasCacheBuilder());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the page here pairs with addView in instantiateItem, so only pages
                // within the offscreen limit stay attached.
                container.removeView((View) object);
            }
        });
        // The indicator is attached after the pager has its adapter.
        viewPagerIndicator.setViewPager(autoScrollViewPager);
        viewPagerIndicator.setSnap(true);
        autoScrollViewPager.setScrollFactgor(5d);
        // Keeps up to four pages on each side of the current one; auto scroll starts with 2000 as
        // its argument.
        autoScrollViewPager.setOffscreenPageLimit(4);
        autoScrollViewPager.startAutoScroll(2000);
        autoScrollViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the city picker with type 3 under the same CODE_CITY request code that the label's
        // own listener uses with type 1.
        switch (v.getId()) {
            case R.id.tvCity:
                startActivityForResult(new Intent(this, CityListActivity.class).putExtra("type", 3),
                        CODE_CITY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for CODE_CITY is handled, so a cancelled picker leaves the city
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 城市
                case CODE_CITY:
                    CityEntity cityItem = (CityEntity) data.getSerializableExtra("cityItem");
                    // If the cityItem extra is missing, the label, cityid and list all stay as
                    // they were.
                    if (null != cityItem) {
                        String entityName = cityItem.area_name;
                        // The label uses the same three-character cut as initPageView. cityid is
                        // then set from area_id before page 1 reloads for that city with the
                        // current keyword.
                        if (entityName.length() > 3) {
                            entityName = entityName.substring(0, 3);
                        }
                        tvCity.setText(entityName);
                        cityid = "" + cityItem.area_id;
                        getGoodsList(1);
                    }
                    break;
            }
        }
    }

    /**
     * 获取广告
     */
    private void getAds() {
        VolleyUtil.getIntance().httpGet(this, ServerUrl.Common.indexAds, null, new HttpListener<IndexAds>() {
            @Override
            public void onError() {

            }

            @Override
            public void onResponse(IndexAds response) {
                // Without a successful response that carries images, the header keeps ivGoodsImg;
                // errors are ignored as well.
                if (response == null || !response.isSuccess() || GenericUtil.isEmpty(response.getImgList())) {
                } else {
                    initViewPager(response.getImgList());
                }
            }
        }, false);

    }

    /**
     * 获取列表
     */
    private void getGoodsList(final int page) {
        // The URL carries page, keyword and cityid as they stand when the request is sent.
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Goods.goodsList, RequestParameter.huole(page, keyword, cityid)), null, new HttpListener<GoodsListResponse>() {
            @Override
            public void onResponse(GoodsListResponse response) {
                // A null response shows the generic error, while an unsuccessful one shows retmsg
                // and returns, leaving the list unchanged.
                if (response == null) {
                    showErrorResponse();
                } else {
                    if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                        return;
                    }
                    logger.debug("____________near get goods=" + System.currentTimeMillis());
                    // Page 1 replaces the list with the response's list, and any other page
                    // appends to it: 10 loaded items plus a page-2 response of 10 gives 20.
                    switch (page) {
                        case 1:
                            goodsList.clear();
                            goodsList = response.lists;
                            break;
                        default:
                            goodsList.addAll(response.lists);
                            break;
                    }
                    // The adapter is re-pointed at the current list each time because page 1 swaps
                    // the reference.
                    adapter.objects = goodsList;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                showErrorResponse();
            }
        }, false);
    }


    /**
     * Draws goods rows with a title/subtitle block and a price block, and reuses row views through
     * a holder kept in each view's tag.
     */
    public class ItemNearBusinessAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater layoutInflater;
        public List<GoodsItem> objects = new ArrayList<GoodsItem>();
        AdapterViewListener adapterViewListener;
        /**
         * Parallel per-segment arrays for AndroidUtil.setTextSizeColor, where index 0 is the first
         * text segment and index 1 the second; flag is passed only with the price block.
         */
        boolean[] flag = {false, true};
        String[] goodsText = {"", ""};
        String[] goodsTextPrice = {"", ""};

        /**
         * Sizes: title 14 and subtitle 12, shop price 16 and market price 12. The colour arrays
         * are filled in the constructor.
         */
        int[] textSize = {14, 12};
        int[] textPriceSize = {16, 12};
        int[] textColor = {0, 0};
        int[] textPriceColor = {0, 0};

        public ItemNearBusinessAdapter(Context mContext, AdapterViewListener adapterViewListener) {
            context = mContext;
            this.layoutInflater = LayoutInflater.from(mContext);

            // Colours are resolved once from resources here, so rows do not look them up again.
            textColor[0] = mContext.getResources().getColor(R.color.text_color_666666);
            textColor[1] = mContext.getResources().getColor(R.color.text_color_999999);
            textPriceColor[0] = mContext.getResources().getColor(R.color.color_apporange);
            textPriceColor[1] = mContext.getResources().getColor(R.color.text_color_999999);
            // This prefix is overwritten for every row in initializeViews.
            goodsTextPrice[0] = mContext.getString(R.string.rmb);
            this.adapterViewListener = adapterViewListener;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public GoodsItem getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change whenever the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is given; its holder travels in the
                // tag, so recycled rows skip the findViewById calls.
                convertView = layoutInflater.inflate(R.layout.item_shop_item2, null);
                GoodsItemViewHolder viewHolder = new GoodsItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            initializeViews(getItem(position), (GoodsItemViewHolder) convertView.getTag(), position);
            return convertView;
        }


        private void initializeViews(GoodsItem goodsItem, GoodsItemViewHolder goodsHolder, final int position) {
            // The shared text arrays are rewritten for each row before each call, so every row
            // renders its own item. Segment 0 is built from the title and a line break, and
            // segment 1 from sub_name, or "" when that is empty.
            goodsText[0] = TextUtil.getString(goodsItem.title, "\n");
            goodsText[1] = TextUtils.isEmpty(goodsItem.sub_name) ? "" : goodsItem.sub_name;
            AndroidUtil.setTextSizeColor(goodsHolder.tvGoodsInfo, goodsText, textColor, textSize);

            // getString here is the activity's, reachable because this adapter is an inner class;
            // shop_price fills segment 0 and market_price fills segment 1.
            goodsTextPrice[0] = TextUtil.getString(getString(R.string.rmb),
                    String.valueOf(goodsItem.shop_price));
            goodsTextPrice[1] = TextUtil.getString(getString(R.string.rmb),
                    String.valueOf(goodsItem.market_price));
            AndroidUtil.setTextSizeColor(goodsHolder.tvGoodsPrice, goodsTextPrice, textPriceColor, textPriceSize, flag);

            // The goods image loads into the holder's image view through the cache helper.
            ImageLoaderUtil.displayCache(goodsItem.image, goodsHolder.ivGoodsCollectionImg);

        }


        /**
         * Holds the row views that are looked up once per inflated row.
         */
        public class GoodsItemViewHolder {
            RelativeLayout layoutGoods;
            ImageView ivGoodsCollectionImg;// 商品图片
            TextView tvGoodsInfo;// 商品描述
            TextView tvGoodsPrice;// 商品价格
            TextView tvPriceHint;// 价格标示
            TextView tvArrowRight;


            public GoodsItemViewHolder(View itemView) {
                layoutGoods = (RelativeLayout) itemView.findViewById(R.id.layoutGoods);
                ivGoodsCollectionImg = (ImageView) itemView.findViewById(R.id.ivGoodsImg);
                tvGoodsInfo = (TextView) itemView.findViewById(R.id.tvGoodsinfo);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tvPrice);
                tvPriceHint = (TextView) itemView.findViewById(R.id.tvPriceHint);
            }
        }
    }


}
