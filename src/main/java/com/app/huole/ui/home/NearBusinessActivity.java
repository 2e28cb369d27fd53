/*
 * Shows a paged list of either shops or goods, chosen by the integer "type" intent extra: values
 * below 20 load shops and higher values load goods. initPageView reads the location and city and
 * builds three drop-down lists, for category, district and sort, plus the refreshable result list.
 * initFreshList sets businessType, which process then uses to load the category tree (from the
 * SaveUtils cache or the server) before requesting page 1. The filter fields type_id, order,
 * nearby, streetId, keyword, cityId and sellerId are shared state: each drop-down choice writes
 * one of them, hides layoutList and reloads page 1, and the paging callback reuses them for later
 * pages. A successful response replaces the list on page 1 and appends to it otherwise, then a
 * posted runnable tells freshBusiness the load finished.
 */
package com.app.huole.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.business.BusinessAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.LocationPreference;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.SaveUtils;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.model.business.goods.GoodsListResponse;
import com.app.huole.model.business.near.BusinessItem;
import com.app.huole.model.business.near.BusinessListResponse;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.model.citylist.CityListResponse;
import com.app.huole.model.goods.GoodsCategoryResponse;
import com.app.huole.ui.business.GoodsDetailActivity;
import com.app.huole.ui.business.SearchActivity;
import com.app.huole.ui.business.ShopDetailActivity;
import com.app.huole.ui.home.adapter.ItemBusinessType2Adapter;
import com.app.huole.ui.home.adapter.ItemBusinessTypeAdapter;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.ReFreshLayout;
import com.app.huole.widget.listener.AdapterViewListener;
import com.app.huole.widget.listener.LoadDataCallBack;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近商家
 */
public class NearBusinessActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.layoutType)
    RelativeLayout layoutType;
    @Bind(R.id.layoutCity)
    RelativeLayout layoutCity;
    @Bind(R.id.layoutSort)
    RelativeLayout layoutSort;
    @Bind(R.id.lvList1)
    ListView lvList1;
    @Bind(R.id.lvList2)
    ListView lvList2;
    @Bind(R.id.lvList3)
    ListView lvList3;
    @Bind(R.id.layoutList)
    LinearLayout layoutList;

    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.tvSort)
    TextView tvSort;
    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvSearch)
    TextView tvSearch;
    @Bind(R.id.freshBusiness)
    ReFreshLayout freshBusiness;

    /**
     * A single BusinessAdapter serves both shops and goods. initFreshList sets its item view mode
     * from businessType, and the load callbacks assign its businessList or goodsList field
     * directly.
     */
    BusinessAdapter adapter;
    /**
     * First-level entries shown in lvList1. initListView also sets it on lvList3, where rows are
     * read only by position to choose the sort order.
     */
    ItemBusinessTypeAdapter typeOneAdapter;
    /**
     * Fills lvList2 with the children of the entry selected in typeOneAdapter: sub-categories or
     * districts, depending on lvList2's tag.
     */
    ItemBusinessType2Adapter secondTypeAdapter;

    /**
     * On page 1 each list is replaced by the server's list object, so the reference changes; item
     * clicks in initFreshList read the current list by position.
     */
    List<GoodsItem> goodsList = new ArrayList<>();
    List<BusinessItem> businesList = new ArrayList<BusinessItem>();

    /**
     * District filter sent with both list requests. An empty value means the whole city. It is set
     * from a region_id or street_id when a region other than "附近" is chosen.
     */
    String streetId = "";

    boolean isShop = true;
    /**
     * Read from the "type" extra in initFreshList. 0 to 5 are shop types with a fixed top
     * category; 20, 22, 23, 24, 25 and 26 are goods types handled in process and in the item
     * clicks. getData sends everything below 20 to the shop list.
     */
    int businessType = 0;
    /**
     * Category filter sent with both list requests. Its start value depends on businessType, and a
     * choice in lvList2 in category mode overwrites it.
     */
    String type_id;
    /**
     * Sort key. Rows 0 to 3 of the sort list map to "", "price", "nearby" and "comment"; any other
     * row keeps the previous value.
     */
    String order = "";
    /**
     * Holds the street_id of a row under the "附近" region. Choosing row 0 or any other region
     * clears it.
     */
    String nearby = "";
    String keyword = "";
    /**
     * Stays empty unless type 24 is launched with a "sellerId" extra. It is sent only with goods
     * requests.
     */
    String sellerId = "";
    /**
     * The "data_id" extra. updateBizTypeAdapter uses it to narrow the category tree, and type 24
     * uses it as the starting type_id.
     */
    String fromOtherActivityDataId;

    /**
     * Read from LocationPreference keys "current_lat" and "current_lon"; only the shop list
     * request sends them.
     */
    String lat;
    String lng;
    String cityId;

    BusinessItem businessItem;
    GoodsItem item;
    /**
     * Posted 10 ms after each successful load, so freshBusiness.loadDataSuccess runs on the
     * handler after the adapter's list has been reassigned. onDestroy removes any pending post.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freshBusiness.loadDataSuccess();
        }
    };

    /**
     * Top-level category id for the current type: set in handlerCateList for shop types 1 to 5, or
     * taken from the "cate_id" extra for type 26. It becomes type_id when the "all" row of the
     * first entry is chosen in lvList2.
     */
    String cid = "";


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_near_business;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setSearchKey(intent);
            if (businessType == 25) {
                try {
                    getGoodsList(1);
                } catch (Exception e) {
                }
            } else {
                getBusinessList(1);// 搜索商家列表
            }
        }
    }

    private void setSearchKey(Intent intent) {
        // Shows "当前搜索：" followed by the key in tvSearch and stores the key as keyword, so it is
        // sent with every later page and filter reload.
        String key = intent.getStringExtra("searchKey");
        tvSearch.setText(TextUtil.getString("当前搜索：", key));
        tvSearch.setVisibility(View.VISIBLE);
        keyword = key;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        logger.debug("____________near=" + System.currentTimeMillis());
        fromOtherActivityDataId = getIntent().getStringExtra("data_id");
        title_bar.showLeftNavBack();
        title_bar.setRightButton("", R.drawable.ic_search);
        // The search button forwards businessType to SearchActivity under the same "type" extra
        // name this activity reads.
        title_bar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NearBusinessActivity.this, SearchActivity.class).putExtra("type", businessType));
            }
        });

        lat = LocationPreference.getValue(this, "current_lat");
        lng = LocationPreference.getValue(this, "current_lon");
        cityId = LocationPreference.getSelectCityId(this);

        // A stored city name containing 重庆 or 上海 forces cityId to "16" or "24", whatever id was
        // saved. For the goods types listed in process, cityId is read again from
        // LocationPreference, so this override applies mainly to shop types.
        String cityname = LocationPreference.getSelectCity(this);
        if (cityname.contains("重庆")) {
            cityId = "16";
        } else if (cityname.contains("上海")) {
            cityId = "24";
        }

        // initListView creates typeOneAdapter and secondTypeAdapter, which category loading later
        // fills. initFreshList creates the result adapter and sets businessType.
        initListView();
        initFreshList();

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        switch (businessType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                getShopCategory();
                break;
            case 20:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                cityId = LocationPreference.getSelectCityId(this);
                getGoodsCategory();
                break;
        }
        getData(1);

        logger.debug("____________near getdata=" + System.currentTimeMillis());

    }

    @Override
    public void onBackPressed() {
        if (layoutList.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            layoutList.setVisibility(View.GONE);
            resetSortItems();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutType:
                lvList1.setTag(1);
                lvList2.setTag(1);
                layoutList.setVisibility(View.VISIBLE);
                lvList1.setVisibility(View.VISIBLE);
                lvList2.setVisibility(View.VISIBLE);
                lvList3.setVisibility(View.GONE);

                typeOneAdapter.setType(0);
                // Reads lvList2's tag, which was just set to 1, so lvList2 is refilled with
                // sub-categories of first-level entry 0.
                updateBizSecondType(0);

                tvType.setSelected(true);
                tvCity.setSelected(false);
                tvSort.setSelected(false);

                // The active tab takes bg_color and the other two take text_color_666666;
                // resetSortItems puts all three back to text_color_666666.
                tvType.setTextColor(getResources().getColor(R.color.bg_color));
                tvCity.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvSort.setTextColor(getResources().getColor(R.color.text_color_666666));
                break;
            case R.id.layoutCity:
                lvList1.setTag(2);
                lvList2.setTag(2);
                layoutList.setVisibility(View.VISIBLE);
                lvList1.setVisibility(View.VISIBLE);
                lvList2.setVisibility(View.VISIBLE);
                lvList3.setVisibility(View.GONE);

                typeOneAdapter.setCity(0);
                // With tag 2, updateBizSecondType casts first-level entries to CityEntity and
                // loads their districts into lvList2.
                updateBizSecondType(0);

                tvCity.setSelected(true);
                tvType.setSelected(false);
                tvSort.setSelected(false);

                tvType.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvCity.setTextColor(getResources().getColor(R.color.bg_color));
                tvSort.setTextColor(getResources().getColor(R.color.text_color_666666));
                break;
            case R.id.layoutSort:
                lvList1.setTag(3);
                lvList2.setTag(3);
                lvList3.setTag(3);
                layoutList.setVisibility(View.VISIBLE);
                // In sort mode lvList3 shows typeOneAdapter, and its item click reads only the row
                // position to choose the order.
                typeOneAdapter.setSort(0);
                lvList1.setVisibility(View.GONE);
                lvList2.setVisibility(View.GONE);
                lvList3.setVisibility(View.VISIBLE);

                tvSort.setSelected(true);
                tvCity.setSelected(false);
                tvType.setSelected(false);

                tvType.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvCity.setTextColor(getResources().getColor(R.color.text_color_666666));
                tvSort.setTextColor(getResources().getColor(R.color.bg_color));
                break;
        }
    }

    /**
     * Uses the cached goods category tree when it is non-empty; otherwise it fetches
     * goodsCategorys and caches only a successful response. For type 26 the tree is first narrowed
     * with getSelectType. A null or failed response shows an error and leaves the drop-down lists
     * as they were.
     */
    void getGoodsCategory() {
        GoodsCategoryResponse response = SaveUtils.getInstance().getGoodsCateList(this);
        if (response != null && !GenericUtil.isEmpty(response.lists)) {
            if (businessType == 26) {
                updateBizTypeAdapter(getSelectType(response.lists));
            } else {
                updateBizTypeAdapter(response.lists);
            }
        } else {
            VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Goods.goodsCategorys, RequestParameter.getGoodsDetail("")), null, new HttpListener<GoodsCategoryResponse>() {
                @Override
                public void onResponse(GoodsCategoryResponse response) {
                    if (response == null) {
                        showErrorResponse();
                    } else if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                    } else {
                        SaveUtils.getInstance().saveGoodsCateList(response, NearBusinessActivity.this);
                        if (businessType == 26) {
                            updateBizTypeAdapter(getSelectType(response.lists));
                        } else {
                            updateBizTypeAdapter(response.lists);
                        }
                    }
                }

                @Override
                public void onError() {
                    showErrorResponse();
                }
            }, false);
        }
    }

    /**
     * A null or empty id is replaced with "16". Unlike the other requests, this one passes true as
     * the final flag. A non-success reply shows its retmsg; a success reply triggers nothing
     * further in this method.
     */
    public void getCityList(String cityId1) {
        String city_id = android.text.TextUtils.isEmpty(cityId1) ? "16" : cityId1;
        VolleyUtil.getIntance().httpGet(this,
                ServerUrl.Common.cityList,
                RequestParameter.getCityListById(city_id),
                new HttpListener<CityListResponse>() {

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(CityListResponse response) {
                        if (response != null && !response.isSuccess()) {
                            showShortToast(response.retmsg);
                        }
                    }
                }, true);
    }


    /**
     * Narrowing for type 26. With a "cate_sub_id" extra, it finds the top entry whose cate_id
     * matches and descends through getSelectTypeSub. If no entry matches, the input list is
     * returned unchanged. Without the extra it returns null, and updateBizTypeAdapter passes that
     * null on.
     */
    private List<GoodsCategoryResponse.GoodBigCategoryEntity> getSelectType(List<GoodsCategoryResponse.GoodBigCategoryEntity> list) {
        String cate_sub_id = getIntent().getStringExtra("cate_sub_id");
        if (!TextUtils.isEmpty(cate_sub_id)) {
            for (GoodsCategoryResponse.GoodBigCategoryEntity temp : list) {
                if (temp != null) {
                    if (cate_sub_id.equals(temp.cate_id)) {
                        list = getSelectTypeSub(temp.sub);
                        break;
                    }
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Recursively descends while an entry's cate_id equals type_id and its sub is non-null,
     * returning the first level with no match. Example: type_id "5" and a level [A(cate_id "5",
     * sub [B])] recurse into [B]; if B's cate_id is not "5", [B] is returned. An empty type_id
     * returns the list as given.
     */
    private List<GoodsCategoryResponse.GoodBigCategoryEntity> getSelectTypeSub(List<GoodsCategoryResponse.GoodBigCategoryEntity> list) {
        if (!TextUtils.isEmpty(type_id)) {
            for (GoodsCategoryResponse.GoodBigCategoryEntity temp : list) {
                if (temp != null && temp.sub != null) {
                    if (type_id.equals(temp.cate_id)) {
                        list = getSelectTypeSub(temp.sub);
                        break;
                    }
                }
            }
            return list;
        }
        return list;
    }

    void getShopCategory() {
        // Same cache-or-fetch pattern as getGoodsCategory, but using the shop category endpoint
        // and SaveUtils' shop cache. handlerCateList is reached on both paths.
        GoodsCategoryResponse response = SaveUtils.getInstance().getCateList(this);
        if (response != null && !GenericUtil.isEmpty(response.lists)) {
            handlerCateList(response);
        } else {

            VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Biz.bizCateList, RequestParameter.getGoodsDetail("")), null, new HttpListener<GoodsCategoryResponse>() {
                @Override
                public void onResponse(GoodsCategoryResponse response) {
                    if (response == null) {
                        showErrorResponse();
                    } else if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                    } else {
                        handlerCateList(response);
                    }
                }

                @Override
                public void onError() {
                    showErrorResponse();
                }
            }, false);

        }

    }

    private void handlerCateList(GoodsCategoryResponse response) {
        // Saves every response it receives, including one just read from the cache. Each shop type
        // 1 to 5 sets cid to its fixed top-level id and swaps the list for that entry's sub.
        // Example: type 2 sets cid "31", and the entry with cate_id "31" supplies the first-level
        // rows. If no entry matches, the full tree is kept. Type 0 keeps the full tree and leaves
        // cid empty.
        SaveUtils.getInstance().saveCateList(response, NearBusinessActivity.this);
        List<GoodsCategoryResponse.GoodBigCategoryEntity> cateList = response.lists;
        switch (businessType) {
            case 1: {
                cid = "33";
                for (int i = 0; i < cateList.size(); i++) {
                    GoodsCategoryResponse.GoodBigCategoryEntity temp = cateList.get(i);
                    if (temp.cate_id.equals(cid)) {
                        cateList = temp.sub;
                        break;
                    }
                }
            }
            break;
            case 2: {
                cid = "31";
                for (int i = 0; i < cateList.size(); i++) {
                    GoodsCategoryResponse.GoodBigCategoryEntity temp = cateList.get(i);
                    if (temp.cate_id.equals(cid)) {
                        cateList = temp.sub;
                        break;
                    }
                }
            }
            break;
            case 3: {
                cid = "32";
                for (int i = 0; i < cateList.size(); i++) {
                    GoodsCategoryResponse.GoodBigCategoryEntity temp = cateList.get(i);
                    if (temp.cate_id.equals(cid)) {
                        cateList = temp.sub;
                        break;
                    }
                }
            }
            break;
            case 4: {
                cid = "60";
                for (int i = 0; i < cateList.size(); i++) {
                    GoodsCategoryResponse.GoodBigCategoryEntity temp = cateList.get(i);
                    if (temp.cate_id.equals(cid)) {
                        cateList = temp.sub;
                        break;
                    }
                }
            }
            break;
            case 5: {
                cid = "34";
                for (int i = 0; i < cateList.size(); i++) {
                    GoodsCategoryResponse.GoodBigCategoryEntity temp = cateList.get(i);
                    if (temp.cate_id.equals(cid)) {
                        cateList = temp.sub;
                        break;
                    }
                }
            }
            break;
        }
        updateBizTypeAdapter(cateList);
    }

    private void getData(int page) {
        // Routes on businessType alone. Any exception from getGoodsList is caught and no goods
        // request is sent.
        if (businessType < 20) {
            getBusinessList(page);
        } else {
            try {
                getGoodsList(page);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 获取商家列表
     */
    private void getBusinessList(final int page) {
        // A null city id or the literal "areId" is replaced by "16" before the shop request is
        // built.
        if (cityId == null || cityId.equals("areId")) {
            cityId = "16";
        }
        // Every filter is sent on every page; lat and lng are included only in this request.
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Biz.bizList, RequestParameter.getBizList(String.valueOf(page), type_id, order, lat, lng, nearby, keyword, cityId, streetId)), null, new HttpListener<BusinessListResponse>() {
            @Override
            public void onResponse(BusinessListResponse response) {
                if (response == null) {
                    freshBusiness.loadFaild();
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                    freshBusiness.loadFaild();
                } else {
                    logger.debug("____________near get biz=" + System.currentTimeMillis());
                    // Example: page 1 with 20 results makes businesList that 20-item list; page 2
                    // with 20 more appends them, giving 40. The old list is cleared before its
                    // reference is replaced.
                    switch (page) {
                        case 1:
                            businesList.clear();
                            businesList = response.lists;
                            break;
                        default:
                            businesList.addAll(response.lists);
                            break;
                    }
                    // The adapter gets the same list object, so later appends to businesList also
                    // reach the adapter.
                    adapter.businessList = businesList;
                    // Success is signalled through the delayed runnable, while both failure paths
                    // call loadFaild at once.
                    mHandler.postDelayed(runnable, 10);
                }
            }

            @Override
            public void onError() {
                freshBusiness.loadFaild();
                showErrorResponse();
            }
        }, false);
    }

    /**
     * 获取商品列表
     *
     * @param page
     */
    private void getGoodsList(final int page) throws UnsupportedEncodingException {
        String ismarket = "0";
        // Only type 22 sends ismarket "1"; every other goods type sends "0".
        if (businessType == 22) {
            ismarket = "1";
        }

        if (cityId.equals("0")) {
            cityId = "0";
        }
        // RequestParameter percent-encodes the keyword as UTF-8 with the other values. An empty
        // keyword stays empty.
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Goods.goodsList, RequestParameter.goodsList(page, type_id, order, keyword, ismarket, cityId, sellerId, nearby, streetId)), null, new HttpListener<GoodsListResponse>() {
            @Override
            public void onResponse(GoodsListResponse response) {

                // A null response and a failed response both end the load as failed. Success uses
                // the same page-1-replace, later-page-append rule as the shop list.
                if (response == null) {
                    freshBusiness.loadFaild();
                    showErrorResponse();
                } else {
                    if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                        freshBusiness.loadFaild();
                        return;
                    }
                    logger.debug("____________near get goods=" + System.currentTimeMillis());
                    switch (page) {
                        case 1:
                            goodsList.clear();
                            goodsList = response.lists;
                            break;
                        default:
                            goodsList.addAll(response.lists);
                            break;
                    }
                    // The adapter shares the goodsList reference, and completion is signalled 10
                    // ms later through runnable.
                    adapter.goodsList = goodsList;
                    mHandler.postDelayed(runnable, 10);
                }
            }

            @Override
            public void onError() {
                freshBusiness.loadFaild();
                showErrorResponse();
            }
        }, false);
    }

    @Override
    protected void onDestroy() {
        // Removing runnable stops a pending loadDataSuccess from reaching freshBusiness after the
        // activity is destroyed.
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
    }

    /**
     * 更新分类列表
     *
     * @param types
     */
    private void updateBizTypeAdapter(List<GoodsCategoryResponse.GoodBigCategoryEntity> types) {
        // When a "data_id" came in, SaveUtils.getTwoLevel looks up an entry in the tree, and a
        // non-null result shows its sub as the first level instead. Type 26 always uses the tree
        // it was given. lvList2 is then prefilled with the children of first-level entry 0; with
        // no first-level entries it is left as it was.
        GoodsCategoryResponse.GoodBigCategoryEntity item = null;
        if (!TextUtils.isEmpty(fromOtherActivityDataId)) {
            item = SaveUtils.getInstance().getTwoLevel(types, fromOtherActivityDataId);
        }
        if (businessType == 26) {
            item = null;
        }
        if (item != null) {
            typeOneAdapter.updateList(item.sub);
        } else {
            typeOneAdapter.updateList(types);
        }

        if (typeOneAdapter.getCount() > 0) {
            secondTypeAdapter.setList(((GoodsCategoryResponse.GoodBigCategoryEntity) typeOneAdapter.getItem(0)).sub);
        }
    }


    /**
     * Behaviour depends on lvList2's tag. Tag 1 treats first-level rows as category entries and
     * shows their sub; tag 2 treats them as CityEntity and shows their districts; any other tag
     * changes nothing. secondTypeAdapter is switched into the matching mode before its list is
     * replaced.
     */
    protected void updateBizSecondType(int item) {
        switch ((Integer) lvList2.getTag()) {
            case 1: {
                if (item >= 0 && item <= typeOneAdapter.getCount()) {
                    if (typeOneAdapter.getItem(item) != null) {
                        secondTypeAdapter.setType();
                        secondTypeAdapter.updateList(((GoodsCategoryResponse.GoodBigCategoryEntity) typeOneAdapter.getItem(item)).sub);
                    }
                }
            }
            break;
            case 2: {
                if (item >= 0 && item <= typeOneAdapter.getCount()) {
                    if (typeOneAdapter.getItem(item) != null) {
                        secondTypeAdapter.setCity();
                        secondTypeAdapter.updateDistrictList(((CityEntity) typeOneAdapter.getItem(item)).sub);
                    }
                }
            }
            break;
        }
    }

    private void resetSortItems() {
        // Clears the selected state and the highlight colour on all three tab labels; it does not
        // hide layoutList.
        tvType.setSelected(false);
        tvCity.setSelected(false);
        tvSort.setSelected(false);
        tvType.setTextColor(getResources().getColor(R.color.text_color_666666));
        tvCity.setTextColor(getResources().getColor(R.color.text_color_666666));
        tvSort.setTextColor(getResources().getColor(R.color.text_color_666666));
    }

    private void initListView() {
        lvList1.setTag(1);// 1分类，2城区，3排序
        lvList2.setTag(1);// 1分类，2城区，3排序
        lvList3.setTag(1);// 1分类，2城区，3排序
        layoutType.setOnClickListener(this);
        layoutCity.setOnClickListener(this);
        layoutSort.setOnClickListener(this);

        // 分类，城区
        typeOneAdapter = new ItemBusinessTypeAdapter(NearBusinessActivity.this);
        // lvList1 and lvList2 get their adapters before any data arrives; updateBizTypeAdapter
        // fills them later.
        lvList1.setAdapter(typeOneAdapter);

        secondTypeAdapter = new ItemBusinessType2Adapter(NearBusinessActivity.this);
        lvList2.setAdapter(secondTypeAdapter);

        lvList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Modes 1 and 2 only move the first-level selection and refill lvList2; no data is
            // loaded until a row in lvList2 is chosen. Mode 3 sets order from the row position,
            // closes the panel and reloads page 1.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch ((Integer) lvList1.getTag()) {
                    case 1: {// 分类

                        typeOneAdapter.setSelected(position);
                        updateBizSecondType(position);
                    }
                    break;
                    case 2: {
                        typeOneAdapter.setSelected(position);
                        updateBizSecondType(position);
                    }
                    break;
                    case 3: {
                        switch (position) {
                            case 0: {
                                order = "";
                            }
                            break;
                            case 1: {
                                order = "price";
                            }
                            break;
                            case 2: {
                                order = "nearby";
                            }
                            break;
                            case 3: {
                                order = "comment";
                            }
                            break;
                        }
                        layoutList.setVisibility(View.GONE);
                        getData(1);
                        resetSortItems();
                    }
                    break;
                }
            }
        });
        lvList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Category mode: row 0 is the "all" row and stands for the selected first-level entry
            // itself, while other rows pick a child. Example: with first-level entry 2 selected,
            // row 0 puts entry 2's name in tvType and its cate_id in type_id. The switch on
            // businessType has only a default branch, so every type closes the panel, reloads page
            // 1 and resets the tabs.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch ((Integer) lvList2.getTag()) {
                    case 1: {// 分类
                        if (secondTypeAdapter.getCount() > 0 && position <= secondTypeAdapter.getCount()) {
                            if (secondTypeAdapter.getItem(position) != null) {
                                String typeName;
                                if (position == 0) {
                                    typeName = ((GoodsCategoryResponse.GoodBigCategoryEntity) typeOneAdapter.getItem(typeOneAdapter.getSelectedPosition())).cate_name;
                                } else {
                                    typeName = ((GoodsCategoryResponse.GoodBigCategoryEntity) secondTypeAdapter.getItem(position)).cate_name;
                                }
                                tvType.setText(typeName);
                                if (position == 0) {
                                    type_id = ((GoodsCategoryResponse.GoodBigCategoryEntity) typeOneAdapter.getItem(typeOneAdapter.getSelectedPosition())).cate_id;
                                } else {
                                    type_id = ((GoodsCategoryResponse.GoodBigCategoryEntity) secondTypeAdapter.getItem(position)).cate_id;
                                }

                                // When both the first-level selection and the row are 0, the query
                                // widens back to the whole top category: cid for most types, or
                                // the data_id (empty if absent) for type 24.
                                if (typeOneAdapter.getSelectedPosition() == 0 && position == 0) {
                                    if (businessType == 24) {
                                        type_id = TextUtils.isEmpty(fromOtherActivityDataId) ? "" : fromOtherActivityDataId;

                                    } else {
                                        type_id = cid;
                                    }
                                }

                                switch (businessType) {
                                    default: {
                                        layoutList.setVisibility(View.GONE);
                                        getData(1);
                                        resetSortItems();
                                    }
                                    break;
                                }

                            }
                        }
                    }
                    // Returning here skips the shared resetSortItems below, which the default
                    // branch above has already called.
                    return;
                    case 2: {// 城区

                        if (secondTypeAdapter.getCount() > 0 && position <= secondTypeAdapter.getCount()) {
                            if (secondTypeAdapter.getItem(position) != null) {
                                CityEntity entity = (CityEntity) typeOneAdapter.getItem(typeOneAdapter.getSelectedPosition());
                                if (position == 0) {
                                    nearby = "";
                                    streetId = "";
                                    tvCity.setText("全城");
                                } else {
                                    CityEntity.SmallCityEntity sub = entity.sub.get(position - 1);
                                    if (entity.region_name.equals("附近")) {
                                        nearby = "" + (sub.street_id);
                                        streetId = "";
                                    }
                                    tvCity.setText(sub.street_name);
                                }
                                if (!entity.region_name.equals("附近")) {
                                    nearby = "";
                                    streetId = String.valueOf(position == 0 ? ((CityEntity) typeOneAdapter.getItem(typeOneAdapter.getSelectedPosition())).region_id : ((CityEntity.SmallCityEntity) secondTypeAdapter.getItem(position)).street_id);
                                }
                                layoutList.setVisibility(View.GONE);
                                getData(1);
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                    break;
                }
                // Reached after a district choice and for tag values with no case; rows that fail
                // the checks have already returned.
                resetSortItems();

            }
        });

        // lvList3 maps rows 0 to 3 to the same order values as lvList1 in mode 3, so the two
        // mappings must change together.
        lvList3.setAdapter(typeOneAdapter);
        lvList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0: {
                        order = "";
                    }
                    break;
                    case 1: {
                        order = "price";
                    }
                    break;
                    case 2: {
                        order = "nearby";
                    }
                    break;
                    case 3: {
                        order = "comment";
                    }
                    break;

                }
                layoutList.setVisibility(View.GONE);
                getData(1);
                resetSortItems();
            }
        });


        // The listener is set only on layoutList, so v is always the panel and the default branch
        // runs. A touch that reaches the panel itself, rather than one of the lists inside it,
        // closes the panel and consumes the event.
        layoutList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (v.getId()) {
                    case R.id.lvList1:
                    case R.id.lvList2:
                    case R.id.lvList3:
                        break;
                    default:
                        layoutList.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });
    }

    private void initFreshList() {

        adapter = new BusinessAdapter(this, new AdapterViewListener() {
            @Override
            public void onItemClick(int position) {

                switch (businessType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5: {
                        // The bounds check and the id check skip rows with no usable item, so a
                        // click on a stale position does nothing.
                        if (!GenericUtil.isEmpty(businesList) && position < businesList.size()) {
                            businessItem = businesList.get(position);
                            if (businessItem != null && !TextUtils.isEmpty(businessItem.id)) {
                                Intent intent = new Intent(NearBusinessActivity.this, ShopDetailActivity.class);
                                intent.putExtra("shopItem", businessItem);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                    case 20:
                    case 22:
                    case 23:
                    case 24:
                    case 25: {
                        if (!GenericUtil.isEmpty(goodsList) && position < goodsList.size()) {
                            item = goodsList.get(position);
                            if (item != null && !TextUtils.isEmpty(item.goods_id)) {
                                Intent intent = new Intent(NearBusinessActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsItem", goodsList.get(position));
                                if (businessType == 22) {
                                    // For type 22, goods whose isshop is 0 also get
                                    // "isHiddenBottom" set to true.
                                    if (item.isshop == 0) {
                                        intent.putExtra("isHiddenBottom", true);
                                    }
                                }
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                }
            }
        }, this);
        // businessType is read here, after the adapter exists and before process uses it. Each
        // case sets the starting type_id, the adapter's view mode and the title. For types 1 to 5
        // the second setText wins, so tvType shows "全部分类".
        businessType = getIntent().getIntExtra("type", 0);
        switch (businessType) {
            case 0: {
                type_id = "";
                adapter.setBusinessType();
                title_bar.setTitle("附近商家");
            }
            break;
            case 1: {
                type_id = "33";
                adapter.setBusinessType();
                title_bar.setTitle(getString(R.string.home_renovation));
                tvType.setText(getString(R.string.home_renovation));
                tvType.setText("全部分类");
            }
            break;
            case 2: {
                type_id = "31";
                adapter.setBusinessType();
                title_bar.setTitle(getString(R.string.home_house_keeping));
                tvType.setText(getString(R.string.home_house_keeping));
                tvType.setText("全部分类");
            }
            break;
            case 3: {
                type_id = "32";
                adapter.setBusinessType();
                title_bar.setTitle(getString(R.string.home_tutor));
                tvType.setText(getString(R.string.home_tutor));
                tvType.setText("全部分类");
            }
            break;
            case 4: {
                type_id = "60";
                adapter.setBusinessType();
                title_bar.setTitle(getString(R.string.home_travel));
                tvType.setText(getString(R.string.home_travel));
                tvType.setText("全部分类");
            }
            break;
            case 5: {
                type_id = "34";
                adapter.setBusinessType();
                title_bar.setTitle("私人维修");
                tvType.setText("私人维修");
                tvType.setText("全部分类");
            }
            break;
            case 20: {
                // 全部商品
                type_id = "";
                adapter.setGoodsItemViewType();
                title_bar.setTitle("商品列表");
            }
            break;
            case 22: {
                // 二手商品
                type_id = "";
                adapter.setGoodsItemViewType();
                adapter.setGoodsItemViewType_tiaosao();
                title_bar.setTitle(getString(R.string.home_flea_market));
            }
            break;
            case 24: {//商家
                // Type 24 takes its title from "goodtitle", but a "sellerId" extra also sets
                // sellerId and replaces the title with a fixed one.
                type_id = TextUtils.isEmpty(fromOtherActivityDataId) ? "" : fromOtherActivityDataId;
                adapter.setGoodsItemViewType();
                String titleName = getIntent().getStringExtra("goodtitle");
                String selid = getIntent().getStringExtra("sellerId");
                title_bar.setTitle(titleName);
                if (selid != null) {
                    sellerId = selid;
                    title_bar.setTitle("乐购");
                }
            }
            break;
            case 25: {
                type_id = "";
                adapter.setGoodsOtherViewType();
                title_bar.setTitle("商品列表");
                // Type 25 shows the launching intent's search key and sends it as keyword from
                // page 1 on.
                setSearchKey(getIntent());
            }
            break;
            case 26: {//大分类
                adapter.setGoodsOtherViewType();
                title_bar.setTitle("商品列表");
                // The "cate_id" extra becomes both type_id and cid, so choosing the "all" row for
                // the first entry restores this category.
                type_id = getIntent().getStringExtra("cate_id");
                cid = type_id;
            }
            break;
        }

        // freshBusiness supplies the page number to loadMore, which reloads with the current
        // filters. loadFirst does nothing, because page 1 comes from process, new search intents
        // and drop-down choices.
        freshBusiness.initListView(new LoadDataCallBack() {
            @Override
            public void loadFirst(int page) {
            }

            @Override
            public void loadMore(int page) {
                getData(page);
            }
        }, adapter);


    }

}
