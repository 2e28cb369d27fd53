/*
 * Shows the user's cart as a refreshable list and keeps a select-all checkbox and a total-price
 * label in step with the adapter's item selection. initPageView wires the checkbox and two
 * broadcast receivers, process builds the adapter and may fill it from the launching intent, and
 * onResume reloads the cart from the server every time the screen comes back. Each successful load
 * marks every item selected and recomputes the price half a second later through the shared
 * runnable. Checkout sends the checked keys to the server and opens the order confirmation screen
 * for a result; a RESULT_OK there is passed back to this screen's caller, which then closes.
 */
package com.app.huole.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.cart.CartAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.cart.CartItem;
import com.app.huole.model.cart.CartListResponse;
import com.app.huole.model.checkout.CheckOutResponse;
import com.app.huole.ui.MainActivity;
import com.app.huole.ui.order.ConfirmOrderActivity;
import com.app.huole.utils.NumberDataUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.ReFreshLayout;
import com.app.huole.widget.TitleBar;
import com.app.huole.widget.ViewListener;
import com.app.huole.widget.listener.LoadDataCallBack;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.ActivityManagerTool;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.cbSelectAll)
    CheckBox cbSelectAll;//全选
    @Bind(R.id.freshCart)
    ReFreshLayout freshCart;

    CartAdapter adapter;
    /**
     * Set to true by the "deletecart" broadcast just before the reload, and reset after the next
     * successful load.
     */
    boolean isFromDelete;//是否由删除购物车后刷新
    /**
     * Gate for the select-all listener: while false, changing cbSelectAll in code does not push a
     * selection state into the adapter.
     */
    boolean isCanChangeAll;
    BroadcastReceiver refreshReceiver;
    BroadcastReceiver notselectAllReceiver;
    Button backToMain;//返回首页

    /**
     * Request code for the confirmation screen, matched in onActivityResult.
     */
    final int CODE_ORDER_SUBMIT = 198;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.account_shopping_cart));
        isFromDelete = false;
        isCanChangeAll = true;
        findViewById(R.id.btnCartSubmit).setOnClickListener(this);
        // Another screen signals a deletion with the "deletecart" action, and the cart is fetched
        // again from page 1.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isFromDelete = true;
                getData(1);
            }
        };

        // Runs when an item's checkbox changes elsewhere. It recomputes whether every group and
        // every item inside it is checked. For example, with two groups where only the second
        // holds one unchecked item, the inner break ends that group's scan and the result is
        // false.
        notselectAllReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isSelectAll = true;
                for (int i = 0; i < adapter.cartItemList.size(); i++) {
                    CartItem item = adapter.cartItemList.get(i);
                    if (!item.checked) {
                        isSelectAll = false;
                        break;
                    }
                    for (int k = 0; k < item.list.size(); k++) {
                        CartItem.ListEntity listItem = item.list.get(k);
                        if (!listItem.checked) {
                            isSelectAll = false;
                            break;
                        }
                    }
                }
                // The gate closes before setChecked so that syncing the checkbox here does not
                // also force every item to the new state and post a second price recomputation; it
                // reopens 500 ms later.
                isCanChangeAll = false;
                cbSelectAll.setChecked(isSelectAll);
                Handler handler = new Handler();//防止cbSelectAll事件 调用两次setTotalPrice 导致计算价格出错
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isCanChangeAll = true;
                    }
                }, 500);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("deletecart");
        registerReceiver(refreshReceiver, intentFilter);

        IntentFilter intentFilterTwo = new IntentFilter();
        intentFilterTwo.addAction("isnotselectAll");
        registerReceiver(notselectAllReceiver, intentFilterTwo);

        // Only a user-driven change, or one made while the gate is open, tells the adapter to
        // apply the select-all state to all items, then refreshes the list and recomputes the
        // price.
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isCanChangeAll) {
                    adapter.isAllCheck = true;
                    adapter.isSelectedAll = isChecked;
                    runOnUiThread(runnable);
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the cart after returning from the confirmation
        // screen without an OK result.
        getData(1);
    }

    /**
     * Shared refresh step. Because it runs through runOnUiThread, the Handler created inside is
     * tied to the main looper, so the delayed price update also runs on the UI thread, 500 ms
     * after the list is told to refresh.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freshCart.loadDataSuccess();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTotalPrice(adapter.getTotalPrice());
                }
            }, 500);
        }
    };

    /**
     * Writes the total as three styled parts: the label, the formatted amount with the currency
     * sign, and the freight note. These are drawn at sizes 14, 14 and 12, with only the amount in
     * the highlight color.
     */
    private void setTotalPrice(double totalPrice) {
        String[] texts = new String[]{
                "合计:    ",
                TextUtil.getString(getString(R.string.rmb), NumberDataUtil.format(totalPrice)),
                "  不含运费"
        };
        int[] textColor = new int[]{
                getResources().getColor(R.color.text_color_666666),
                getResources().getColor(R.color.bg_color),
                getResources().getColor(R.color.text_color_666666)
        };
        AndroidUtil.setTextSizeColor(tvTotalPrice, texts, textColor, new int[]{14, 14, 12});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCartSubmit:// 提交订单
                checkOut();
                break;
        }
    }

    private void checkOut() {
        String keys = adapter.getCheckedKeys();
        // An empty key string means no item is checked, so no request is sent.
        if (TextUtils.isEmpty(keys)) {
            showShortToast("请至少选择一件商品");
        } else {
            VolleyUtil.getIntance().httpGet(ShoppingCartActivity.this, ServerUrl.Goods.checkout, RequestParameter.checkOut(keys, UserHelper.uid(this), UserHelper.sid(this)), new HttpListener<CheckOutResponse>() {
                @Override
                public void onError() {
                    showErrorResponse();
                }

                @Override
                public void onResponse(CheckOutResponse checkOutResponse) {
                    // A null response is dropped without any message to the user.
                    if (checkOutResponse != null) {
                        if (!checkOutResponse.isSuccess()) {
                            showShortToast(checkOutResponse.retmsg);
                        } else {
                            // The whole checkout response travels to the confirmation screen, and
                            // the result comes back under CODE_ORDER_SUBMIT.
                            startActivityForResult(new Intent(ShoppingCartActivity.this, ConfirmOrderActivity.class).putExtra("checkOutResponse", checkOutResponse), CODE_ORDER_SUBMIT);
                        }
                    }
                }
            }, true);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        initList();
    }

    private void initList() {
        // The adapter calls back when a single item's selection changes, and the price is
        // recomputed from the adapter's own total.
        adapter = new CartAdapter(this, this, new ViewListener.OnClickListener() {
            @Override
            public void onClick() {
                setTotalPrice(adapter.getTotalPrice());
            }
        });
        freshCart.hideLoadMore();
        // Only loadMore fetches data; the first page comes from onResume, and loadFirst does
        // nothing.
        freshCart.initListView(new LoadDataCallBack() {
            @Override
            public void loadMore(int page) {
                getData(page);
            }

            @Override
            public void loadFirst(int page) {

            }
        }, adapter);

        // When the screen is opened right after an item was added, the cart in the intent is shown
        // at once with every item selected and the server's total, but only if that list is
        // non-empty.
        boolean isAdd = getIntent().getBooleanExtra("isAddedAfter", false);
        CartListResponse response = (CartListResponse) getIntent().getSerializableExtra("cartResponse");
        if (isAdd && response != null && !GenericUtil.isEmpty(response.cart_list)) {
            adapter.cartItemList.clear();
            adapter.cartItemList = response.cart_list;
            adapter.isAllCheck = true;
            adapter.isSelectedAll = true;
            runOnUiThread(runnable);
            setTotalPrice(response.total_price);
        }
    }

    private void getData(final int page) {
        // The page argument is not part of the request; it only decides whether the result
        // replaces the list or is appended to it.
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Goods.cart, RequestParameter.getCart(String.valueOf(81), UserHelper.uid(this))), null, new HttpListener<CartListResponse>() {

            @Override
            public void onResponse(CartListResponse cartResponse) {
                super.onResponse(cartResponse);
                if (cartResponse == null) {
                    freshCart.loadFaild();
                } else {
                    if (cartResponse.isSuccess()) {
                        switch (page) {
                            case 1:
                                // Page 1 empties the old list and then swaps in the response's
                                // list object; later pages add to whatever list the adapter holds.
                                adapter.cartItemList.clear();
                                adapter.cartItemList = cartResponse.cart_list;
                                break;
                            default:
                                adapter.cartItemList.addAll(cartResponse.cart_list);
                                break;
                        }
                        if (isFromDelete) {
                            isFromDelete = false;
                        }
                        // Every successful load discards earlier choices and selects everything.
                        // The server's total is shown first and then recomputed from the adapter
                        // by the runnable.
                        adapter.isAllCheck = true;
                        adapter.isSelectedAll = true;
                        // The gate is normally open here, so if the checkbox was unchecked this
                        // also triggers the select-all listener, which posts the runnable again.
                        cbSelectAll.setChecked(true);
                        runOnUiThread(runnable);
                        setTotalPrice(cartResponse.total_price);
                        // An empty cart replaces the whole content view, so the title bar must be
                        // looked up again in the new layout; the bound list and label fields still
                        // point to views of the old layout.
                        if (adapter.cartItemList.size() == 0) {
                            setContentView(R.layout.layout_shop_cart_empty);
                            title_bar = ((TitleBar) findViewById(R.id.title_bar));
                            title_bar.showLeftNavBack();
                            title_bar.setTitle(getString(R.string.account_shopping_cart));
                            title_bar.setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            });
                            backToMain = (Button) findViewById(R.id.btnEnterShop);
                            backToMain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ActivityManagerTool.getActivityManager().backToActivity(MainActivity.class);
                                }
                            });
                        }
                    } else {
                        // A response that reports failure is handled like a network error: a
                        // message is shown and the list is marked as failed.
                        showErrorResponse();
                        freshCart.loadFaild();
                    }
                }
            }

            @Override
            public void onError() {
                freshCart.loadFaild();
                showErrorResponse();
            }
        }, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the confirmation screen closes this screen, and it reports OK to
        // its own caller; any other result leaves the cart open for the reload in onResume.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_ORDER_SUBMIT:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
