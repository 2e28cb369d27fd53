/*
 * Shows a business user's orders in a paged XRecyclerView, filtered by three radio buttons into
 * all, "pay" and "delivery" types. Every load goes through getData, which sends the page, the
 * current type and the user's uid and sid. It replaces the adapter's list on page 1 and appends on
 * later pages. The page field is shared by pull-to-refresh, load-more, filter changes and the pay
 * result, and each of these resets or advances it before calling getData; a failed load past page
 * 1 steps it back. Row taps open the order detail or the pay screen for a result.
 */
package com.app.huole.ui.businesscenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.biz.BizOrderListResponse;
import com.app.huole.ui.order.OrderDetailActivity;
import com.app.huole.widget.RecycleViewUtils;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BusinessOrderListActivity extends BaseActivity {

    @Bind(R.id.tvOrderAll)
    RadioButton tvOrderAll;
    @Bind(R.id.tvOrderPay)
    RadioButton tvOrderPay;
    @Bind(R.id.tvOrderPayed)
    RadioButton tvOrderPayed;
    @Bind(R.id.lvOrder)
    XRecyclerView lvOrder;

    com.app.huole.adapter.business.order.BusinessOrderAdapter adapter;
    /**
     * Last requested page, starting at 1; the failure paths in getData step it back by one.
     */
    int page = 1;
    /**
     * Filter sent with each request: empty for all orders, "pay" or "delivery"; a filter change
     * resets to page 1.
     */
    String type = "";
    final int DETAIL_CODE = 10, PAY_CODE = 11;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_business_order_list;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.business_order_list));
        // Values 0 to 2 pick the starting filter; any other value leaves no button checked and the
        // type empty, which loads all orders.
        int orderType = getIntent().getIntExtra("orderType", 0);
        switch (orderType) {
            case 0:
                tvOrderAll.setChecked(true);
                break;
            case 1:
                tvOrderPay.setChecked(true);
                type = "pay";
                break;
            case 2:
                tvOrderPayed.setChecked(true);
                type = "delivery";
                break;
        }
        // Listeners are attached after the initial setChecked so that this first check does not
        // start a request; process loads page 1 instead.
        tvOrderAll.setOnCheckedChangeListener(onCheckedChangeListener);
        tvOrderPay.setOnCheckedChangeListener(onCheckedChangeListener);
        tvOrderPayed.setOnCheckedChangeListener(onCheckedChangeListener);
        RecycleViewUtils.initRecyclerView(this, lvOrder, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(page);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request and is stepped back if the request fails.
                page++;
                getData(page);
            }
        });
        adapter = new com.app.huole.adapter.business.order.BusinessOrderAdapter(this, new com.app.huole.adapter.business.order.BusinessOrderAdapter.OnOrderItemCheckListener() {
            @Override
            public void onDetail(int position) {
                // Position indexes the adapter's current list; onActivityResult ignores the
                // DETAIL_CODE result, so returning from the detail screen does not reload.
                if (!GenericUtil.isEmpty(adapter.orderListItemList)) {
                    BizOrderListResponse.BizOrderItemEntity item = adapter.orderListItemList.get(position);
                    if (item != null) {
                        startActivityForResult(new Intent(BusinessOrderListActivity.this, OrderDetailActivity.class)
                                .putExtra("OrderSn", item.order_sn)
                                .putExtra("common_int_extra", item.order_status), DETAIL_CODE);
                    }
                }
            }

            @Override
            public void onPay(int position) {
                if (!GenericUtil.isEmpty(adapter.orderListItemList, position)) {
                    BizOrderListResponse.BizOrderItemEntity item = adapter.orderListItemList.get(position);
                    if (item != null) {
                        Intent intent = new Intent(BusinessOrderListActivity.this,
                                WXPayEntryActivity.class);
                        intent.putExtra("OrderSn", item.order_sn);
                        intent.putExtra("isHLOrder", false);
                        intent.putExtra("m_type", "shop");
                        startActivityForResult(intent, PAY_CODE);
                    }
                }
            }
        });
        lvOrder.setAdapter(adapter);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        getData(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK pay result reloads from page 1 with the current filter; canceled
        // results and detail results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_CODE:
                    page = 1;
                    getData(1);
                    break;
                case DETAIL_CODE:
                    break;
            }
        }
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Buttons being unchecked report isChecked false and are skipped, so one filter switch
            // sends only the request for the newly checked button.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.tvOrderAll:
                        type = "";
                        break;
                    case R.id.tvOrderPay:
                        type = "pay";
                        break;
                    case R.id.tvOrderPayed:
                        type = "delivery";
                        break;
                }
                page = 1;
                getData(1);
            }
        }
    };

    /**
     * The parameter page shadows the field; the callbacks test the requested page and write the
     * field through the outer this. Example: load-more moves the field from 2 to 3, the request
     * fails, and the field is set back to 2, so the next load-more asks for page 3 again.
     */
    private void getData(final int page) {
        VolleyUtil.getIntance().httpGet(BusinessOrderListActivity.this,
                RequestParameter.getUrl(ServerUrl.Biz.orderList, RequestParameter.bizOrderList(page, type, UserHelper.uid(this), UserHelper.sid(this))), null, new HttpListener<BizOrderListResponse>() {
                    @Override
                    public void onResponse(BizOrderListResponse response) {
                        // The end of a refresh is signalled only for page 1, while the end of a
                        // load-more is signalled on every response, success or not.
                        if (page == 1)
                            lvOrder.refreshComplete();
                        lvOrder.loadMoreComplete();
                        if (response == null) {
                            if (page > 1) BusinessOrderListActivity.this.page = page - 1;
                            showErrorResponse();
                            return;
                        }
                        if (!response.isSuccess()) {
                            if (page > 1) BusinessOrderListActivity.this.page = page - 1;
                            showShortToast(response.retmsg);
                            return;
                        }
                        // Page 1 takes the response list as the adapter's list; later pages append
                        // to it, so they rely on an earlier page-1 response having set that list.
                        switch (page) {
                            case 1:
                                adapter.orderListItemList = response.lists;
                                break;
                            default:
                                adapter.orderListItemList.addAll(response.lists);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError() {
                        // Same rollback as a failed response, so a failed load-more can be retried
                        // for the same page.
                        if (page > 1) BusinessOrderListActivity.this.page = page - 1;
                        showErrorResponse();
                        lvOrder.loadMoreComplete();
                        if (page == 1)
                            lvOrder.refreshComplete();
                    }
                }, false);
    }
}
