/*
 * Shows one order fetched from the server by its order number, and lets the user cancel it or go
 * on to pay. initPageView reads the order number and status from the launching intent, wires the
 * two buttons and starts the detail request. A successful response flows into updateView, which
 * fills the header, receiver, shop and totals, plus a goods list driven by the inner adapter. The
 * orderSn field is shared by the fetch, the cancel request and the payment screen, so it must be
 * read from the intent before any of them run.
 */
package com.app.huole.ui.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.model.order.OrderDetailResponse;
import com.app.huole.ui.business.GoodsDetailActivity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tvOrderInfo)
    TextView tvOrderInfo;
    @Bind(R.id.tvOrderReceiverName)
    TextView tvOrderReceiverName;
    @Bind(R.id.tvOrderReceiverPhone)
    TextView tvOrderReceiverPhone;
    @Bind(R.id.tvOrderReceiverAddress)
    TextView tvOrderReceiverAddress;
    @Bind(R.id.tvOrderShopName)
    TextView tvOrderShopName;
    @Bind(R.id.lvOrderGoods)
    ListView lvOrderGoods;
    @Bind(R.id.tvOrderTime)
    TextView tvOrderTime;
    @Bind(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.tvGetPoints)
    TextView tvGetPoints;
    @Bind(R.id.tvFreight)
    TextView tvFreight;
    @Bind(R.id.tvPayType)
    TextView tvPayType;
    @Bind(R.id.tvShip)
    TextView tvShip;
    @Bind(R.id.btnOrderCancle)
    Button btnOrderCancle;
    @Bind(R.id.btnOrderPay)
    Button btnOrderPay;

    /**
     * Replaced on every updateView call; the item click listener reads this field, so it always
     * indexes the most recent goods list.
     */
    public ItemOrderDetailGoodsAdapter adapter;
    String orderSn;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.order_detail_title));
        orderSn = getIntent().getStringExtra("OrderSn");
        // A status of 0 makes the pay button visible. Any other value, including the default -1
        // when the extra is missing, leaves the visibility the layout gives it.
        int orderStatus = getIntent().getIntExtra("common_int_extra", -1);
        if (orderStatus == 0) {
            btnOrderPay.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btnOrderCancle).setOnClickListener(this);
        findViewById(R.id.btnOrderPay).setOnClickListener(this);

        // If orderSn is null or empty, getOrderDetail sends nothing and the views keep their
        // layout contents.
        getOrderDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOrderCancle:
                // Only the right button cancels the order; the left one just closes the dialog.
                TipsDialog.showTwoButtonDialog(this, "是否取消订单？", new ViewListener.OnConfirmListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        canceled();
                    }
                });
                break;
            case R.id.btnOrderPay:
                // Without an order number the pay tap does nothing. Otherwise the payment screen
                // opens for a shop order, not an HL order, with request code 1; onActivityResult
                // only delegates to the base class.
                if (!TextUtils.isEmpty(orderSn)) {
                    Intent intent = new Intent(this, WXPayEntryActivity.class);
                    intent.putExtra("OrderSn", orderSn);
                    intent.putExtra("isHLOrder", false);
                    intent.putExtra("m_type", "shop");
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    /**
     * 取消订单: on success the list reloads on RESULT_OK.
     */
    private void canceled() {
        // Posts the uid, sid and orderSn built by RequestParameter.shipped to the cancel endpoint.
        VolleyUtil.getIntance().httpPost(this, ServerUrl.Order.orderCanceled, RequestParameter.shipped(UserHelper.uid(this), UserHelper.sid(this), orderSn), new HttpListener<BaseBean>() {
            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(BaseBean response) {
                if (response == null) {
                    showErrorResponse();
                } else {
                    // The server message is shown whether or not the cancel succeeded. Only on
                    // success does the activity return RESULT_OK to its caller and close.
                    showShortToast(response.retmsg);
                    if (response.isSuccess()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        }, true);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // The request is sent only when orderSn is neither null nor empty.
        if (!TextUtils.isEmpty(orderSn)) {
            VolleyUtil.getIntance().httpGet(this,
                    RequestParameter.getUrl(ServerUrl.User.orderDetail, RequestParameter.orderDetail(orderSn,
                            UserHelper.uid(this), UserHelper.sid(this))), null, new HttpListener<OrderDetailResponse>() {

                        @Override
                        public void onError() {
                            showErrorResponse();
                        }

                        @Override
                        public void onResponse(OrderDetailResponse response) {
                            // A null response and an unsuccessful one are handled apart. Null
                            // shows the generic error, while a failed call shows the server's
                            // retmsg; only success reaches updateView.
                            if (response == null) {
                                showErrorResponse();
                            } else if (!response.isSuccess()) {
                                showShortToast(response.retmsg);
                            } else {
                                updateView(response);
                            }
                        }

                    }, true);
        }
    }

    private void updateView(OrderDetailResponse response) {
        // Label and value segments alternate, with grey labels and orange values, all at size 14.
        // The result is two lines, status then order number.
        String[] text = new String[]{"订单状态：", response.order_status_str, "\n订单号   ：", response.order_sn
        };
        int[] textcolor = new int[]{getResources().getColor(R.color.text_color_666666),
                getResources().getColor(R.color.color_apporange), getResources().getColor(R.color.text_color_666666),
                getResources().getColor(R.color.color_apporange)
        };
        AndroidUtil.setTextSizeColor(tvOrderInfo, text, textcolor, new int[]{14, 14, 14, 14});

        tvOrderReceiverName.setText(TextUtil.getString("收货人   ：", response.accept_name));
        tvOrderReceiverPhone.setText(response.mobile);
        tvOrderReceiverAddress.setText(TextUtil.getString("收获地址：", response.address));
        tvOrderShopName.setText(response.shopname);

        // A new adapter over the response's goods list; the rows read their data from
        // adapter.objects.
        adapter=new ItemOrderDetailGoodsAdapter(this);
        adapter.objects=response.goods_lists;
        lvOrderGoods.setAdapter(adapter);
        lvOrderGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes adapter.objects directly, since the list has no header
                // rows. The goods id is turned into a string and is the only GoodsItem field
                // filled before the detail screen opens.
                OrderDetailResponse.GoodsListsEntity item=adapter.objects.get(position);
                GoodsItem itemdata=new GoodsItem();
                itemdata.goods_id=""+item.goods_id;
                Intent intent = new Intent(OrderDetailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsItem", itemdata);
                startActivity(intent);
            }
        });

        // Freight and shipping name are set only when delivery is present; otherwise those views
        // keep their layout text. A null or empty weightprice shows as the currency sign followed
        // by 0.
        if (response.delivery != null) {
            tvFreight.setText(TextUtil.getString(getString(R.string.rmb),
                    response.delivery.weightprice==""?"0":TextUtils.isEmpty(response.delivery.weightprice)?"0":response.delivery.weightprice));
            tvShip.setText(response.delivery.name);
        }
        // Only pay_type 0 shows "在线支付"; every other value shows "货到付款".
        tvPayType.setText(response.pay_type == 0 ? "在线支付" : "货到付款");
        tvOrderTime.setText(TextUtil.getString("下单时间:", response.datetime));
        tvGetPoints.setText(TextUtil.getString(String.valueOf(response.give_point), "积分"));
        tvTotalPrice.setText(TextUtil.getString(getString(R.string.rmb), response.real_amount));

    }
    /**
     * Renders each ordered item as an image, a name and a two-part price line. Views are recycled
     * through a ViewHolder kept as the row's tag.
     */
    public class ItemOrderDetailGoodsAdapter extends BaseAdapter {
        /**
         * Reused for every row. initializeViews overwrites both entries before each
         * setTextSizeColor call.
         */
        String[] text = new String[]{"", ""};
        /**
         * Sizes and colours line up with text by index: the price at size 14 in orange, then the
         * quantity at size 12 in grey. The colours are filled in by the constructor.
         */
        int[] textSize2 = new int[]{14, 12};
        int[] textColor2 = new int[]{0, 0};
        public List<OrderDetailResponse.GoodsListsEntity> objects = new ArrayList<>();
        private Context context;
        private LayoutInflater layoutInflater;

        public ItemOrderDetailGoodsAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            textColor2[0] = context.getResources().getColor(R.color.color_apporange);
            textColor2[1] = context.getResources().getColor(R.color.text_color_999999);
        }

        public int getCount() {
            return objects.size();
        }

        public OrderDetailResponse.GoodsListsEntity getItem(int position) {
            return objects.get(position);
        }

        public long getItemId(int position) {
            // The row position doubles as the id, since the goods entries carry no stable id that
            // is used here.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a fresh row is inflated and gets its holder. A recycled row keeps the holder in
            // its tag, so the cast below always finds one.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_order_detail_goods, null);
                ViewHolder viewHolder = new ViewHolder();

                viewHolder.ivOrderImg = (ImageView) convertView.findViewById(R.id.ivOrderImg);
                viewHolder.tvOrderGoodsName = (TextView) convertView.findViewById(R.id.tvOrderGoodsName);
                viewHolder.tvOrderGoodsPrice = (TextView) convertView.findViewById(R.id.tvOrderGoodsPrice);
                convertView.setTag(viewHolder);
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(OrderDetailResponse.GoodsListsEntity object, ViewHolder holder) {
            holder.tvOrderGoodsName.setText(object.name);
            text[0] = TextUtil.getString(context.getString(R.string.rmb), object.price);
            // For a quantity of 3 the second segment is "x3", shown after the price, as in "¥12
            // x3" if the currency string is "¥".
            text[1] = TextUtil.getString("x", String.valueOf(object.quantity));
            AndroidUtil.setTextSizeColor(holder.tvOrderGoodsPrice, text, textColor2, textSize2);
            ImageLoaderUtil.displayNoCache(object.thumb, holder.ivOrderImg);
        }

        protected class ViewHolder {
            private ImageView ivOrderImg;
            private TextView tvOrderGoodsName;
            private TextView tvOrderGoodsPrice;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
