/*
 * Hosts the order payment screen and acts as the receiver for WeChat payment callbacks. From the
 * launching intent it picks a top-up fragment or an order fragment and places it in layoutPay.
 * That fragment then hands server-issued payment data back to one of two handlers. The WeChat
 * handler builds a PayReq and sends it through IWXAPI, and the outcome comes back to onResp. The
 * Alipay handler builds and signs a quoted key=value order string, then runs PayTask on a worker
 * thread and posts the result back as an SDK_PAY_FLAG message for handleMsg. Either success path
 * opens SuccessActivity for a result, and this activity finishes once that result comes back as
 * OK.
 */
package com.app.huole.wxapi;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.ExtraConstant;
import com.app.huole.model.pay.PayPasswordResponse;
import com.app.huole.model.pay.PayResult;
import com.app.huole.ui.MainActivity;
import com.app.huole.ui.home.SuccessActivity;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.valroto.library.utils.ActivityManagerTool;
import com.valroto.library.utils.JsonUtil;
import com.valroto.library.utils.SharePreferenceUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Implements IWXAPIEventHandler so that handleIntent, called in the WeChat handler and in
 * onNewIntent, routes responses to onReq and onResp.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * 支付宝 参数
     */
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    public static final String SELLER = "YOUR_ALIPAY_SELLER_ID";
    /**
     * Used by sign as the key that signs every Alipay order string built by getOrderInfo.
     */
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
    public static final String RSA_PUBLIC = "";

    /**
     * Request code for SuccessActivity started by callBackAliPay; onActivityResult matches on it
     * to close this screen.
     */
    final int PAY_SUCCESS = 1088;// 支付成功
    IWXAPI wxApi;

    /**
     * 订单号
     */
    String orderSn;
    /**
     * Message code for the Alipay result posted from the worker thread; handleMsg reacts to no
     * other code.
     */
    final int SDK_PAY_FLAG = 1111;
    private String aliPayResult;

    /**
     * 页面来源，ExtraConstant.PayFrom.FROM_FILL_IN 为充值转账页的充值
     */
    int from = 0;

    /**
     * Defaults to true when the extra is absent, and is passed straight through to OrderPayDialog.
     */
    boolean isHLOrder;

    /**
     * 话费充值的手机号
     */
    String phone;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.order_pay));
        wxApi = WXAPIFactory.createWXAPI(this, null);
        isHLOrder = getIntent().getBooleanExtra("isHLOrder", true);
        m_type = getIntent().getStringExtra("m_type");
        orderSn = getIntent().getStringExtra("OrderSn");
        from = getIntent().getIntExtra("common_int_extra", 0);
        fillPhonePrice = getIntent().getIntExtra("fillInPhone", 0);
        phone = getIntent().getStringExtra("phone");
        // FROM_FILL_IN shows the top-up fragment, which offers only the two payment handlers.
        // Every other source, including the default 0, shows OrderPayDialog, which can also report
        // paySuccess directly.
        switch (from) {
            case ExtraConstant.PayFrom.FROM_FILL_IN: {
                FillInDialog fillInDialog = new FillInDialog().newInstance(new FillInDialog.OnFillInPay() {
                    @Override
                    public void handlerWeiXinPayResult(PayPasswordResponse.AliPayResult result) {
                        WXPayEntryActivity.this.handlerWeiXinPayResult(result);
                    }

                    @Override
                    public void handlerPayResult(PayPasswordResponse.AliPayResult result) {
                        WXPayEntryActivity.this.handlerPayResult(result);
                    }
                });
                title_bar.setTitle("在线充值");
                FragmentTransaction fillInTransaction
                        = getSupportFragmentManager().beginTransaction();
                // replace leaves exactly one payment fragment in layoutPay, even if this method
                // runs again.
                fillInTransaction.replace(R.id.layoutPay, fillInDialog);
                fillInTransaction.commit();
                break;
            }
            default: {
                OrderPayDialog dialog = new OrderPayDialog().newInstance(new OrderPayDialog.OnPay() {
                    @Override
                    public void paySuccess() {
                        WXPayEntryActivity.this.paySuccess();
                    }

                    @Override
                    public void handlerWeiXinPayResult(PayPasswordResponse.AliPayResult result) {
                        WXPayEntryActivity.this.handlerWeiXinPayResult(result);
                    }

                    @Override
                    public void handlerPayResult(PayPasswordResponse.AliPayResult result) {
                        WXPayEntryActivity.this.handlerPayResult(result);
                    }
                }, isHLOrder, orderSn, m_type, from, fillPhonePrice, phone);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.layoutPay, dialog);
                transaction.commit();
                break;
            }
        }
    }

    /**
     * Set only by paySuccess. Once it is true, pressing back first returns to MainActivity.
     */
    boolean isSuccess = false;

    @Override
    public void onBackPressed() {
        if (isSuccess)
            ActivityManagerTool.getActivityManager().backToActivity(MainActivity.class);
        super.onBackPressed();
    }

    String m_type;
    int fillPhonePrice;


    /**
     * Handles a success reported by OrderPayDialog itself, with no WeChat or Alipay round trip.
     * SuccessActivity is started without a request code here, so onActivityResult does not finish
     * this screen on this path.
     */
    private void paySuccess() {
        isSuccess = true;
        if (from == ExtraConstant.PayFrom.FROM_FILL_IN) {
            startActivity(new Intent(this, SuccessActivity.class)
                    .putExtra("successTitle", "充值成功,预计10分钟到账"));
        } else {
            startActivity(new Intent(this, SuccessActivity.class)
                    .putExtra("successTitle", "支付成功"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for PAY_SUCCESS passes OK up to the caller and closes this screen;
        // every other code or result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_SUCCESS:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * 微信支付
     */
    private void handlerWeiXinPayResult(PayPasswordResponse.AliPayResult result) {
        if (result != null) {
            // Registers the app id from the server result before anything else, then feeds the
            // current intent to the handler so a pending WeChat response reaches onResp.
            wxApi.registerApp(result.appid);
            wxApi.handleIntent(getIntent(), this);
            //检测是否安装微信
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            // The checks run in order: first whether WeChat is installed, then whether its
            // supported API level reaches TIMELINE_SUPPORTED_VERSION. Only when both pass is a
            // request sent.
            if (!wxApi.isWXAppInstalled()) {
                showShortToast("您还没有安装微信！");
            } else if (wxSdkVersion < TIMELINE_SUPPORTED_VERSION) {
                showShortToast("当前版本不支持支付");
            } else {
                PayReq request = new PayReq();

                request.appId = result.appid;


                request.partnerId = result.mch_id;
                request.prepayId = result.prepay_id;
                request.packageValue = result.packageX;
                request.nonceStr = result.nonce_str;
                // PayReq expects the timestamp as a string, so the numeric value from the server
                // is converted. Every other field is copied as the server returned it.
                request.timeStamp = String.valueOf(result.timestamp);
                request.sign = result.sign;


                // sendReq hands the request to WeChat. The result arrives later through
                // handleIntent, then onResp.
                wxApi.sendReq(request);
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        logger.debug("_______onReq wx________________");

    }

    @Override
    public void onResp(BaseResp baseResp) {
        logger.debug("_______onResp wx________________");
        if (baseResp != null) {
            logger.debug("_____onResp wx" + JsonUtil.toJson(baseResp));

            // 5: 微信支付的回调类型
            if (baseResp.getType() == 5) {
                SharePreferenceUtil.getString(WXPayEntryActivity.this, "test", "");
                // Type 5 is the payment response. An errCode of 0 goes to the shared success path,
                // -2 means the user cancelled, and any other code is treated as failure. Both of
                // the latter show a one-button dialog whose button does nothing.
                if (baseResp.errCode == 0) {
                    callBackAliPay();
                } else if (baseResp.errCode == -2){
                    TipsDialog.showOneButtonDialog(this, "用户已取消支付", new ViewListener.OnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                } else {
                    TipsDialog.showOneButtonDialog(this, "微信支付失败", new ViewListener.OnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                }

            }
        }
    }

    /**
     * Compared with getWXAppSupportAPI; installed versions below this value get a toast instead of
     * a payment request.
     */
    final int TIMELINE_SUPPORTED_VERSION = 0x21020001;// 支持微信支付的最低版本号

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later handler calls. handleIntent delivers the
        // WeChat response carried by the new intent, but only once wxApi exists, since
        // initPageView creates it.
        setIntent(intent);
        if (wxApi != null)
            wxApi.handleIntent(intent, this);
    }

    String orderNumber;
    String orderNotify;

    /**
     * 支付宝支付服务
     */
    private void handlerPayResult(PayPasswordResponse.AliPayResult result) {
        // 订单
        if (result != null) {
            // These two fields must be set before getOrderInfo, which reads them to fill
            // out_trade_no and notify_url.
            orderNumber = result.out_trade_no;
            orderNotify = result.notify_url;

            // The server subject is used for both subject and body, and total_fee is passed
            // through as a string.
            String orderInfo = getOrderInfo(result.subject, result.subject, result.total_fee);

            // 对订单做RSA 签名
            String sign = sign(orderInfo);
            // Only the signature is URL-encoded. If UTF-8 were unavailable, the raw signature
            // would be kept.
            try {
                // 仅需对sign 做URL编码
                sign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // 完整的符合支付宝参数规范的订单信息
            final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
            logger.debug("________pay_result=" + payInfo);
            // PayTask.pay waits for the Alipay flow to finish, so it runs on a new thread. Its
            // result string travels back through mHandler as an SDK_PAY_FLAG message.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(WXPayEntryActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    // The raw result string is carried as-is; handleMsg parses it with PayResult.
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用支付接口
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    private String sign(String content) {
        // Signs the whole order string with the RSA_PRIVATE constant through SignUtils; the result
        // is then URL-encoded by the caller.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * 生成商户订单号
     */
    private String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key += r.nextInt();
        // The result is 10 date digits followed by the first 5 characters of a random int. For
        // example, 0315142530 plus -123456789 gives 0315142530-1234.
        key = key.substring(0, 15);
        return key;
    }

    /**
     * 支付成功后的处理
     */
    private void callBackAliPay() {
        // Shared success path for a WeChat errCode of 0 and an Alipay status of 9000. It starts
        // SuccessActivity with PAY_SUCCESS, so an OK result then finishes this activity.
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        startActivityForResult(new Intent(this, SuccessActivity.class)
                        .putExtra("successTitle", "支付成功"),
                PAY_SUCCESS);

    }

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(String subject, String body, String price) {
        // Each value is wrapped in double quotes and the pairs are joined with ampersands. The
        // signature and sign_type are appended afterward in handlerPayResult.
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        orderInfo += "&out_trade_no=" + "\"" + orderNumber + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + orderNotify + "\"";
        // Fixed parameters: mobile payment service, payment type 1, UTF-8 charset, a 30-minute
        // payment timeout and the return URL.
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        // Appended last to the order string, after the quoted sign parameter.
        return "sign_type=\"RSA\"";
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == SDK_PAY_FLAG) {
            // Parses the string returned by PayTask and reads its status code.
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Status 9000 counts as paid. Status 8000 only shows a "confirming" toast with no
                // further action, and any other status shows a failure toast.
                callBackAliPay();
            } else {
                // “8000”代表支付结果还在等待确认
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(WXPayEntryActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // 其他值判断为支付失败
                    Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
