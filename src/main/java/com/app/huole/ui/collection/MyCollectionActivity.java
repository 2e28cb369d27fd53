/*
 * Shows the signed-in user's collected goods or collected shops in one refreshable list, and two
 * tab buttons switch between them. Both tabs share one CollectAdapter, and its viewItem value
 * decides which list the item click, load-more and broadcast refresh act on. getList and
 * getList_shop fetch pages from two server endpoints and fill the adapter's goodsCollectionList or
 * shopCollectionList. A broadcast receiver registered in initPageView reloads the first page of
 * the current tab, and it is unregistered in onDestroy. Loading starts with the goods list.
 */
package com.app.huole.ui.collection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.collect.CollectAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.model.business.near.BusinessItem;
import com.app.huole.model.collect.GoodsCollectListResponse;
import com.app.huole.model.collect.ShopCollectListResponse;
import com.app.huole.ui.business.GoodsDetailActivity;
import com.app.huole.ui.business.ShopDetailActivity;
import com.app.huole.widget.ReFreshLayout;
import com.app.huole.widget.listener.AdapterViewListener;
import com.app.huole.widget.listener.LoadDataCallBack;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

/**
 * 我的收藏：商品收藏与店铺收藏列表
 */

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds both collections. A viewItem equal to 4 selects the goods list everywhere in this
     * class, and any other value selects the shop list.
     */
    CollectAdapter collectAdapter;
    @Bind(R.id.tvGoodsCollection)
    RadioButton tvGoodsCollection;
    @Bind(R.id.tvShopCollection)
    RadioButton tvShopCollection;
    @Bind(R.id.freshCollect)
    ReFreshLayout freshCollect;
    BroadcastReceiver refreshReceiver;
    /**
     * Reports a finished load to the refresh layout. It is kept as one instance so that onStop can
     * remove it by identity after it was posted with a 10 ms delay.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freshCollect.loadDataSuccess();
        }
    };


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.collection_mine));

        tvGoodsCollection.setOnClickListener(this);
        tvShopCollection.setOnClickListener(this);
        // Reloads page 1 of whichever list is showing whenever a broadcast with the action
        // deletecart arrives.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (collectAdapter.viewItem == 4) {
                    getList(1);
                } else {
                    getList_shop(1);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("deletecart");
        registerReceiver(refreshReceiver, intentFilter);

        initList();
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        // Switches the adapter's mode before fetching, so the response and later load-more calls
        // go to the matching list.
        switch (v.getId()) {
            case R.id.tvGoodsCollection:
                collectAdapter.setGoodtype();
                getList(1);
                break;
            case R.id.tvShopCollection:
                collectAdapter.setShoptype();
                getList_shop(1);
                break;
        }
    }


    private void initList() {
        collectAdapter = new CollectAdapter(this, new AdapterViewListener() {
            @Override
            public void onItemClick(int position) {
                // Builds a detail item that holds only the collected entry's id, turned into a
                // String, and passes it as the goodsItem extra. The shop branch does the same with
                // a BusinessItem under shopItem.
                if (collectAdapter.viewItem == 4) {
                    GoodsCollectListResponse.ItemGoodsCollectEntity item = collectAdapter.goodsCollectionList.get(position);
                    GoodsItem itemdata = new GoodsItem();
                    itemdata.goods_id = item.id + "";
                    Intent intent = new Intent(MyCollectionActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsItem", itemdata);
                    startActivity(intent);

                } else {
                    ShopCollectListResponse.ItemShopCollectEntity item = collectAdapter.shopCollectionList.get(position);
                    BusinessItem itemshop = new BusinessItem();
                    itemshop.id = item.id + "";

                    startActivity(new Intent(MyCollectionActivity.this, ShopDetailActivity.class).putExtra("shopItem", itemshop));

                }

            }
        }, this);
        // Load-more requests the page the layout asks for from the endpoint of the current tab.
        // loadFirst does nothing, so first pages come only from initList, the tab clicks and the
        // broadcast.
        freshCollect.initListView(new LoadDataCallBack() {
            @Override
            public void loadMore(final int page) {
                if (collectAdapter.viewItem == 4) {
                    getList(page);
                } else {
                    getList_shop(page);
                }

            }

            @Override
            public void loadFirst(final int page) {

            }
        }, collectAdapter);

        getList(1);
    }

    /**
     * Requests one page of collected goods for the stored uid and sid. A transport error or a null
     * response marks the load failed and shows the generic error. A reply that is not successful
     * shows its retmsg instead.
     */
    private void getList(final int page) {

        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.User.collectGoods, RequestParameter.collectGoodsList(page, UserHelper.uid(this), UserHelper.sid(this))), null, new HttpListener<GoodsCollectListResponse>() {
            @Override
            public void onError() {
                freshCollect.loadFaild();
                showErrorResponse();
            }

            @Override
            public void onResponse(GoodsCollectListResponse response) {
                if (response == null) {
                    freshCollect.loadFaild();
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    freshCollect.loadFaild();
                    showShortToast(response.retmsg);
                } else {
                    // Page 1 replaces the adapter's list with the response's list, and any other
                    // page appends; for example, page 2 adds its items after the page-1 entries.
                    // The layout learns of success only through the delayed runnable.
                    switch (page) {
                        case 1:
                            collectAdapter.goodsCollectionList.clear();
                            collectAdapter.goodsCollectionList = response.lists;
                            break;
                        default:
                            collectAdapter.goodsCollectionList.addAll(response.lists);
                            break;

                    }
                    freshCollect.postDelayed(runnable, 10);
                }
            }
        }, false);
    }

    /**
     * Same flow as getList, but for collected shops, filling shopCollectionList. Its query is
     * built by the same collectGoodsList helper, sent to the shop endpoint.
     */
    private void getList_shop(final int page) {

        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.User.collectShops, RequestParameter.collectGoodsList(page, UserHelper.uid(this), UserHelper.sid(this))), null, new HttpListener<ShopCollectListResponse>() {
            @Override
            public void onError() {
                freshCollect.loadFaild();
                showErrorResponse();
            }

            @Override
            public void onResponse(ShopCollectListResponse response) {
                if (response == null) {
                    freshCollect.loadFaild();
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    freshCollect.loadFaild();
                    showShortToast(response.retmsg);
                } else {
                    switch (page) {
                        case 1:
                            collectAdapter.shopCollectionList.clear();
                            collectAdapter.shopCollectionList = response.lists;
                            break;
                        default:
                            collectAdapter.shopCollectionList.addAll(response.lists);
                            break;
                    }
                    freshCollect.postDelayed(runnable, 10);
                }
            }
        }, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes a pending success callback so it does not run on the layout after the activity
        // stops.
        freshCollect.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initPageView.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
