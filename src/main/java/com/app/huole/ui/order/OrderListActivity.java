/*
 * Shows the signed-in user's orders in a paged list, filtered by one of four radio tabs, and sends
 * each row action to a pay, refund, comment, detail, shop, confirm or cancel flow. The checked tab
 * writes the shared type string, and getData sends it as the filter: page 1 replaces the adapter's
 * list and later pages append to it. Screens started for a result, and successful confirm or
 * cancel posts, reload page 1 so the list shows the new order state. The orderType intent extra
 * picks the starting tab in initPageView, and checking that tab triggers the first load.
 */
package com.app.huole.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.order.MyOrderAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.business.near.BusinessItem;
import com.app.huole.model.order.UserOrderListResponse;
import com.app.huole.ui.business.ShopDetailActivity;
import com.app.huole.ui.comment.OrderCommentListActivity;
import com.app.huole.widget.ReFreshLayout;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.app.huole.widget.listener.LoadDataCallBack;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

public class OrderListActivity extends BaseActivity {

    @Bind(R.id.tvOrderAll)
    RadioButton tvOrderAll;
    @Bind(R.id.tvOrderPay)
    RadioButton tvOrderPay;
    @Bind(R.id.tvOrderPayed)
    RadioButton tvOrderPayed;
    @Bind(R.id.tvOrderRate)
    RadioButton tvOrderRate;
    @Bind(R.id.freshMyOrder)
    ReFreshLayout freshMyOrder;

    MyOrderAdapter userOrderAdapter;

    /**
     * Filter sent with every list request: empty for all orders, otherwise pay, delivery or
     * comment. It is written by the tab listener and by the starting orderType switch.
     */
    String type = "";

    /**
     * One listener is shared by all four tabs. The isChecked guard ignores unchecked events, so
     * only the tab that becomes checked sets the filter and reloads.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
                    case R.id.tvOrderRate:
                        type = "comment";
                        break;
                    // An unknown id keeps the current filter but still reloads page 1.
                    default:
                        break;
                }
                // Starts again from page 1, which replaces the list rather than appending to the
                // old filter's rows.
                getData(1);
            }

        }
    };
    /**
     * Posted 10 ms after a successful response, so the layout's loadDataSuccess runs on a later
     * pass of its message queue, after the adapter's list has been swapped or extended.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freshMyOrder.loadDataSuccess();
        }
    };
    /**
     * Request codes for onActivityResult. A RESULT_OK return under either code does the same
     * thing: it reloads page 1.
     */
    final int PAY_CODE = 10;
    final int COMMENT_CODE = 11;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initPageView() {
        super.initPageView();

        title_bar.setTitle(getString(R.string.order_list_title));

        // Each row callback reads the row by position from the adapter's current list. It does
        // nothing when GenericUtil.isEmpty reports the list at that position as empty, or when the
        // entry is null.
        userOrderAdapter = new MyOrderAdapter(this, new MyOrderAdapter.OnOrderItemCheckListener() {

            @Override
            public void onPay(int position) {
                if (!GenericUtil.isEmpty(userOrderAdapter.orderListItemList, position)) {
                    UserOrderListResponse.ShopListEntity orderListItem = userOrderAdapter.orderListItemList.get(position);
                    if (orderListItem != null) {
                        // The pay screen gets the order number, isHLOrder false and m_type shop;
                        // PAY_CODE makes a RESULT_OK return reload the list.
                        Intent intent = new Intent(OrderListActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("OrderSn", orderListItem.order_sn);
                        intent.putExtra("isHLOrder", false);
                        intent.putExtra("m_type", "shop");
                        startActivityForResult(intent, PAY_CODE);
                    }
                }
            }

            @Override
            public void onComment(int position) {
                if (!GenericUtil.isEmpty(userOrderAdapter.orderListItemList, position)) {
                    UserOrderListResponse.ShopListEntity orderListItem = userOrderAdapter.orderListItemList.get(position);
                    if (orderListItem != null) {
                        // The whole row entity goes in as the shopList extra, so ShopListEntity
                        // must be a type that putExtra accepts.
                        startActivityForResult(new Intent(OrderListActivity.this, OrderCommentListActivity.class).putExtra("shopList", userOrderAdapter.orderListItemList.get(position)), COMMENT_CODE);
                    }
                }
            }

            @Override
            public void onPayBack(int position) {
                if (!GenericUtil.isEmpty(userOrderAdapter.orderListItemList, position)) {
                    UserOrderListResponse.ShopListEntity orderListItem = userOrderAdapter.orderListItemList.get(position);
                    if (orderListItem != null) {
                        // The refund screen receives the order number and amount. PayBackActivity
                        // reads payBackCost with getStringExtra, so the price shows only if amount
                        // is a String. It sets RESULT_OK after a successful submit, and the
                        // COMMENT_CODE branch then reloads page 1.
                        startActivityForResult(new Intent(OrderListActivity.this, PayBackActivity.class)
                                .putExtra("OrderSn", orderListItem.order_sn)
                                .putExtra("payBackCost", orderListItem.amount), COMMENT_CODE);
                    }
                }
            }

            @Override
            public void onCheck(int position) {
                if (!GenericUtil.isEmpty(userOrderAdapter.orderListItemList, position)) {
                    UserOrderListResponse.ShopListEntity orderListItem = userOrderAdapter.orderListItemList.get(position);
                    if (orderListItem != null) {
                        // onCheck and onDetail open the same detail screen with the same extras;
                        // order_status travels as common_int_extra.
                        startActivityForResult(new Intent(OrderListActivity.this, OrderDetailActivity.class).putExtra("OrderSn", orderListItem.order_sn).putExtra("common_int_extra", orderListItem.order_status), COMMENT_CODE);
                    }

                }
            }

            @Override
            public void onDetail(int position) {
                if (!GenericUtil.isEmpty(userOrderAdapter.orderListItemList, position)) {
                    UserOrderListResponse.ShopListEntity orderListItem = userOrderAdapter.orderListItemList.get(position);
                    if (orderListItem != null) {
                        startActivityForResult(new Intent(OrderListActivity.this, OrderDetailActivity.class).putExtra("OrderSn", orderListItem.order_sn).putExtra("common_int_extra", orderListItem.order_status), COMMENT_CODE);
                    }
                }
            }

            @Override
            public void onShopDetail(int position) {
                if (!GenericUtil.isEmpty(userOrderAdapter.orderListItemList, position)) {
                    UserOrderListResponse.ShopListEntity orderListItem = userOrderAdapter.orderListItemList.get(position);
                    if (orderListItem != null) {
                        // The shop screen gets a BusinessItem with only its id set, made from
                        // shopid by string concatenation; it is started without a result, so
                        // coming back does not reload.
                        BusinessItem itemshop = new BusinessItem();
                        itemshop.id = orderListItem.shopid + "";
                        startActivity(new Intent(OrderListActivity.this, ShopDetailActivity.class).putExtra("shopItem", itemshop));
                    }
                }
            }

            @Override
            public void onShipped(final int position) {
                // The order is confirmed only after the right-hand button; the left one just
                // closes the dialog. The order is picked when the dialog opens, because the list
                // may reload while the dialog is open.
                final UserOrderListResponse.ShopListEntity orderListItem = GenericUtil.isEmpty(userOrderAdapter.orderListItemList, position) ? null : userOrderAdapter.orderListItemList.get(position);
                TipsDialog.showTwoButtonDialog(OrderListActivity.this, "是否确定订单？", new ViewListener.OnConfirmListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        if (orderListItem != null) {
                            shipped(orderListItem.order_sn);
                        }
                    }
                });
            }

            @Override
            public void onCanceled(final int position) {
                // As in onShipped, the row is captured when the dialog opens, and a null capture
                // makes the right-hand button do nothing.
                final UserOrderListResponse.ShopListEntity orderListItem = GenericUtil.isEmpty(userOrderAdapter.orderListItemList, position) ? null : userOrderAdapter.orderListItemList.get(position);
                TipsDialog.showTwoButtonDialog(OrderListActivity.this, "是否取消订单？", new ViewListener.OnConfirmListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        if (orderListItem != null) {
                            canceled(orderListItem.order_sn);
                        }
                    }
                });
            }
        });
        // loadMore requests whatever page index the refresh layout supplies. loadFirst does
        // nothing, so the first page always comes from a tab check or a page-1 reload.
        freshMyOrder.initListView(new LoadDataCallBack() {
            @Override
            public void loadMore(int pagerIndex) {
                getData(pagerIndex);
            }

            @Override
            public void loadFirst(int pagerIndex) {

            }
        }, userOrderAdapter);

        tvOrderAll.setOnCheckedChangeListener(onCheckedChangeListener);
        tvOrderPay.setOnCheckedChangeListener(onCheckedChangeListener);
        tvOrderPayed.setOnCheckedChangeListener(onCheckedChangeListener);
        tvOrderRate.setOnCheckedChangeListener(onCheckedChangeListener);

        // setChecked fires the listener attached just above when the button's state changes, and
        // that listener sets type and calls getData(1). The listeners must therefore be attached
        // before this switch. The default 0 checks All; a value outside 0 to 3 checks nothing and
        // loads nothing.
        int orderType = getIntent().getIntExtra("orderType", 0);
        switch (orderType) {
            case 0:
                type = "";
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
            case 3:
                tvOrderRate.setChecked(true);
                type = "comment";
                break;
            default:
                break;
        }

    }

    /**
     * Sends a GET whose URL carries page, type, uid and sid. A null or unsuccessful response, or
     * an error, marks the load failed. Any page other than 1 appends with addAll, so it relies on
     * an earlier page-1 load having set the list.
     */
    private void getData(final int page) {

        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.User.orderList, RequestParameter.userOrderList(page, type, UserHelper.uid(this), UserHelper.sid(this))), null, new HttpListener<UserOrderListResponse>() {
            @Override
            public void onResponse(UserOrderListResponse response) {

                if (response == null) {
                    freshMyOrder.loadFaild();
                } else {
                    if (!response.isSuccess()) {
                        freshMyOrder.loadFaild();
                    } else {
                        switch (page) {
                            case 1:
                                // The response's list object itself becomes the adapter's list,
                                // and later pages are added into it.
                                userOrderAdapter.orderListItemList = response.lists;
                                break;
                            default:
                                userOrderAdapter.orderListItemList.addAll(response.lists);
                                break;
                        }
                        freshMyOrder.postDelayed(runnable, 10);
                    }
                }
            }

            @Override
            public void onError() {
                freshMyOrder.loadFaild();
            }
        }, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns reload; a cancelled return keeps the current rows and page
        // position.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PAY_CODE:
                    getData(1);
                    break;
                case COMMENT_CODE:
                    getData(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts uid, sid and the order number to the shipped endpoint. Any parsed response shows the
     * server's retmsg, but only a success reloads page 1; a null response or a network error shows
     * the generic error.
     */
    private void shipped(String orderSn) {
        VolleyUtil.getIntance().httpPost(OrderListActivity.this, ServerUrl.Order.orderShipped, RequestParameter.shipped(UserHelper.uid(this), UserHelper.sid(this), orderSn), new HttpListener<BaseBean>() {
            @Override
            public void onError() {
                OrderListActivity.this.showErrorResponse();
            }

            @Override
            public void onResponse(BaseBean response) {
                if (response == null) {
                    OrderListActivity.this.showErrorResponse();
                } else {
                    if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                    } else {
                        showShortToast(response.retmsg);
                        OrderListActivity.this.getData(1);
                    }
                }
            }
        }, true);
    }

    /**
     * Follows the same flow as shipped against the orderCanceled endpoint, with its parameters
     * built by the same RequestParameter.shipped helper.
     */
    private void canceled(String orderSn) {
        VolleyUtil.getIntance().httpPost(OrderListActivity.this, ServerUrl.Order.orderCanceled, RequestParameter.shipped(UserHelper.uid(this), UserHelper.sid(this), orderSn), new HttpListener<BaseBean>() {
            @Override
            public void onError() {
                OrderListActivity.this.showErrorResponse();
            }

            @Override
            public void onResponse(BaseBean response) {
                if (response == null) {
                    OrderListActivity.this.showErrorResponse();
                } else {
                    if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                    } else {
                        showShortToast(response.retmsg);
                        OrderListActivity.this.getData(1);
                    }
                }
            }

        }, true);
    }
}
