/*
 * Order detail page. The order number arrives in the "OrderSn" extra, and initPageView sets the
 * title, makes this activity the click listener of the cancel and pay buttons, and requests the
 * order's details with the user's uid and sid. A failed call or null reply shows the base error
 * response, and an unsuccessful reply toasts its retmsg. Tapping pay opens WXPayEntryActivity for
 * this order and waits for a result. updateView fills every text view through
 * AndroidUtil.setTextSizeColor and TextUtil.getString.
 */
package com.app.huole.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.utils.TextUtil;
import com.app.huole.wxapi.WXPayEntryActivity;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

public class BusinessOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order number from the "OrderSn" extra; it keys both the detail request and the payment
     * screen.
     */
    String orderSn;
    @Bind(R.id.tvOrderInfo)TextView tvOrderInfo;
    @Bind(R.id.tvOrderReceiverName)TextView tvOrderReceiverName;
    @Bind(R.id.tvOrderReceiverPhone)TextView tvOrderReceiverPhone;
    @Bind(R.id.tvOrderReceiverAddress)TextView tvOrderReceiverAddress;

    @Bind(R.id.tvOrderShopName)TextView tvOrderShopName;
    @Bind(R.id.tvOrderGoodsInfo)TextView tvOrderGoodsInfo;
    @Bind(R.id.tvOrderPrice)TextView tvOrderPrice;

    @Bind(R.id.tvOrderTime)TextView tvOrderTime;
    @Bind(R.id.tvTotalPrice) TextView tvTotalPrice;
    @Bind(R.id.tvGetPoints) TextView tvGetPoints;
    @Bind(R.id.tvFreight) TextView tvFreight;
    @Bind(R.id.tvPayType) TextView tvPayType;
    @Bind(R.id.tvShip) TextView tvShip;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.order_detail_title));
        orderSn = getIntent().getStringExtra("OrderSn");
        // Both buttons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.btnOrderCancle).setOnClickListener(this);
        findViewById(R.id.btnOrderPay).setOnClickListener(this);
        getOrderDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The extras pass the order number, isHLOrder false and m_type "shop"; request code 10
            // identifies the returned result.
            case R.id.btnOrderPay:
                Intent intent = new Intent(this, WXPayEntryActivity.class);
                intent.putExtra("OrderSn", orderSn);
                intent.putExtra("isHLOrder",false);
                intent.putExtra("m_type","shop");
                startActivityForResult(intent, 10);
                break;

                default:
                    break;
        }
    }

    //获取订单详情
    private void getOrderDetail(){
        // An absent or empty order number sends no request.
        if(!TextUtils.isEmpty(orderSn)){
            VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.User.orderDetail, RequestParameter.orderDetail(orderSn,UserHelper.uid(this), UserHelper.sid(this))), null,
                    new HttpListener<BaseBean>() {
                        @Override
                        public void onError() {
                            showErrorResponse();
                        }

                        @Override
                        public void onResponse(BaseBean response) {
                            if (response == null) {
                                showErrorResponse();
                                return;
                            }
                            if (!response.isSuccess()) {
                                showShortToast(response.retmsg);
                            }

                        }
                    }, true);
        }

    }

    /**
     * Each setTextSizeColor call takes four-entry arrays of texts, colours and sizes. The same
     * three arrays are reused and only some entries are reassigned between calls, so the rest
     * carry over from the previous call.
     */
    private void updateView() {

        //一定要设置颜色，避免重复变色
        String texts[] = {"订单状态：","待付款","\n订单号   ：","23233"};
        int textSize[] = {14,14,14,14};
        // Colours are read through getResources().getColor, so each entry is a resolved colour
        // value, not a resource id.
        int textcolor[] = {getResources().getColor(R.color.text_color_666666),getResources().getColor(R.color.color_apporange),getResources().getColor(R.color.text_color_666666),getResources().getColor(R.color.color_apporange)};
        AndroidUtil.setTextSizeColor(tvOrderInfo, texts, textcolor, textSize);

        tvOrderReceiverName.setText(TextUtil.getString("收货人   ：", "Sample User"));
        tvOrderReceiverPhone.setText("13000000000");
        tvOrderReceiverAddress.setText(TextUtil.getString("收获地址：", "示例区示例路1号101室"));

        // Entry 3 keeps size 14 and the orange colour from the first call, while its text becomes
        // empty.
        texts[0] = "一对一辅导";
        texts[1] = "\n\n";
        texts[2] = "一对一辅导一对一辅导一对一辅导一对一辅导一对一辅导一对一辅导一对一辅导一对一辅导一对一辅导一对一辅导一对一辅导一对一辅导一对一辅导";
        texts[3] = "";
        textSize[0] = 14;
        textSize[1] = 6;
        textSize[2] = 12;
        textcolor[0] = getResources().getColor(R.color.text_color_666666);
        textcolor[1] = getResources().getColor(R.color.text_color_999999);
        textcolor[2] = getResources().getColor(R.color.text_color_999999);
        AndroidUtil.setTextSizeColor(tvOrderGoodsInfo, texts, textcolor, textSize);

        // For this call the sizes end up as 14, 12, 12, 14 and the colours as orange, 999999 grey,
        // 999999 grey, orange, because entries 2 and 3 are left over from the goods info call.
        texts[0] = TextUtil.getString(getString(R.string.rmb),"123");
        texts[1] = TextUtil.getString("x", "2");
        texts[2] = "";
        texts[3] = "";
        textSize[0] = 14;
        textSize[1] = 12;

        textcolor[0] = getResources().getColor(R.color.color_apporange);
        textcolor[1] = getResources().getColor(R.color.text_color_999999);
        AndroidUtil.setTextSizeColor(tvOrderPrice, texts, textcolor, textSize);

        tvOrderShopName.setText("示例定制");

        tvFreight.setText(TextUtil.getString(getString(R.string.rmb),"123"));
        tvGetPoints.setText(TextUtil.getString("233", "积分"));
        tvTotalPrice.setText(TextUtil.getString(getString(R.string.rmb),"123"));
        tvPayType.setText("在线支付");
        tvShip.setText("快递");

        tvOrderTime.setText(TextUtil.getString("下单时间:","2015-09-09 19:11"));
    }
}
