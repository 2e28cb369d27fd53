/*
 * Payment chooser for an existing order: the user picks account payment, Alipay or WeChat, and
 * submit sends the order either to the jhPay endpoint with the phone number and price, or to the
 * order payment endpoint, depending on where the dialog was opened from. Successful Alipay and
 * WeChat requests pass the returned param to OnPay. Account payment takes two steps: the first
 * request carries an empty password, and on success the server's ispaypwd flag decides between
 * opening a PayPassWordDialog, whose entered password resends the request, and prompting the user
 * to set a password. A successful request that carries a password reports paySuccess, while any
 * failure clears and closes the password dialog.
 */
package com.app.huole.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseFragment;
import com.app.huole.common.ExtraConstant;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.pay.PayPasswordResponse;
import com.app.huole.ui.pay.SettingPayPwdActivity;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

import java.util.HashMap;

public class OrderPayDialog extends BaseFragment implements View.OnClickListener {
    private TextView tvOrderId;

    private RadioGroup rgPayType;
    private RadioButton rbAccountPay;
    private RadioButton rbAlipay;
    private RadioButton rbWeiXinPay;

    OnPay onPay;
    /**
     * Kept so a failed reply can clear and close a password dialog opened by an earlier step.
     */
    PayPassWordDialog payPassWordDialog;
    /**
     * True sends order_type "0" on the order path; false sends "1".
     */
    boolean isHLOrder;
    String orderSn;
    String m_type;
    String phone;
    /**
     * Compared with ExtraConstant.PayFrom.FROM_FILL_IN_PHONE to choose the phone path; any other
     * value takes the order path.
     */
    int from = 0;
    int fillPhonePrice = 0;
    /**
     * Stays 0 until submit reads the radio buttons, and keeps its previous value if none is
     * checked.
     */
    int type = 0;

    /**
     * These codes are only compared with type and are never sent themselves.
     */
    final int PAY_POINTS = 1;
    final int PAY_ALI = 2;
    final int PAY_WEIXIN = 3;

    @Override
    protected int layoutId() {
        return R.layout.dialog_order_pay;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        tvOrderId = (TextView) v.findViewById(R.id.tvOrderId);
        rgPayType = (RadioGroup) v.findViewById(R.id.rgPayType);
        rbAccountPay = (RadioButton) v.findViewById(R.id.rbAccountPay);
        rbAlipay = (RadioButton) v.findViewById(R.id.rbAlipay);
        rbWeiXinPay = (RadioButton) v.findViewById(R.id.rbWeiXinPay);
        v.findViewById(R.id.btnPaySubmit).setOnClickListener(this);
    }

    /**
     * Stores the arguments on this instance and returns it; call it before the fragment is
     * created, because onActivityCreated and onClick read these fields.
     */
    public OrderPayDialog newInstance(OnPay onPay, boolean isHLOrder,
                                      String orderSn, String m_type, int from, int fillPhonePrice, String phone) {
        this.onPay = onPay;
        this.isHLOrder = isHLOrder;
        this.orderSn = orderSn;
        this.m_type = m_type;
        this.from = from;
        this.fillPhonePrice = fillPhonePrice;
        this.phone = phone;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Parallel arrays, one entry per text segment: the label and the order number, each with
        // its own color, both at size 12.
        String[] strings = {"订单编号：", orderSn};
        int[] textColor = {getResources().getColor(R.color.text_color_333333),
                getResources().getColor(R.color.text_color_999999)};
        int[] textSize = {12, 12};
        AndroidUtil.setTextSizeColor(tvOrderId, strings, textColor, textSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPaySubmit:
                // Reads the choice first, because both paths build their parameters by switching
                // on type.
                getPayType();
                switch (from) {
                    case ExtraConstant.PayFrom.FROM_FILL_IN_PHONE:
                        // An empty password starts the two-step flow; the real password comes
                        // later from the password dialog.
                        payPhone("");
                        break;
                    default:
                        payPoints(orderSn, "");
                        break;
                }
                break;
        }
    }

    private void getPayType() {
        if (rbAccountPay.isChecked()) {
            type = PAY_POINTS;
        }
        if (rbAlipay.isChecked()) {
            type = PAY_ALI;
        }
        if (rbWeiXinPay.isChecked()) {
            type = PAY_WEIXIN;
        }
    }

    /**
     * Builds the phone payment parameters from the same phone, price, order and user fields for
     * each method, posts them to jhPay, and on success routes the reply by type.
     */
    private void payPhone(final String password) {
        HashMap<String, String> parameter = RequestParameter.jhWalletPay(phone,
                String.valueOf(fillPhonePrice), password,
                orderSn, String.valueOf(mUser.uid), mUser.sid);
        // Type 0 matches no case and keeps the account parameters built above.
        switch (type) {
            case PAY_POINTS:
                parameter = RequestParameter.jhWalletPay(phone,
                        String.valueOf(fillPhonePrice), password,
                        orderSn, String.valueOf(mUser.uid), mUser.sid);
                break;
            case PAY_ALI:
                parameter = RequestParameter.jhAliPay(phone,
                        String.valueOf(fillPhonePrice), password,
                        orderSn, String.valueOf(mUser.uid), mUser.sid);
                break;
            case PAY_WEIXIN:
                parameter = RequestParameter.jhWeiXinPay(phone,
                        String.valueOf(fillPhonePrice), password,
                        orderSn, String.valueOf(mUser.uid), mUser.sid);
                break;
        }
        VolleyUtil.getIntance().httpPost(getActivity(), ServerUrl.HF.jhPay,
                parameter, new HttpListener<PayPasswordResponse>() {
                    @Override
                    public void onResponse(PayPasswordResponse response) {
                        if (response == null) {
                            showErrorResponse();
                        } else {
                            if (!response.isSuccess()) {
                                // Any failure clears and dismisses a pending password dialog, so
                                // after a wrong password the user has to submit again.
                                if (payPassWordDialog != null) {
                                    payPassWordDialog.clearPwd();
                                    payPassWordDialog.dismiss();
                                }
                                showShortToast(response.retmsg);
                            } else {
                                if (type == PAY_ALI) {
                                    if (onPay != null) {
                                        onPay.handlerPayResult(response.param);
                                    }
                                } else if (type == PAY_WEIXIN) {
                                    if (onPay != null) {
                                        onPay.handlerWeiXinPayResult(response.param);
                                    }
                                } else {
                                    // On the account path, a non-empty password means this was the
                                    // confirming second request, so the payment is finished.
                                    if (!TextUtils.isEmpty(password)) {
                                        if (onPay != null) {
                                            onPay.paySuccess();
                                        }
                                    } else {
                                        // ispaypwd 1 asks the user for the password; any other
                                        // value sends them to set one first.
                                        if (response.ispaypwd == 1) {
                                            payPassWordDialog = new PayPassWordDialog()
                                                    .Instance(new ViewListener.OnCheckListener() {
                                                        @Override
                                                        public void onChecked(String pwd) {
                                                            // Resends with the entered password only while
                                                            // account payment is still the chosen type.
                                                            if (type == PAY_POINTS) {
                                                                payPhone(pwd);
                                                            }
                                                        }
                                                    }, new ViewListener.OnClickListener() {
                                                        @Override
                                                        public void onClick() {
                                                        }
                                                    });
                                            // Shown through the child fragment manager, so the
                                            // dialog belongs to this fragment.
                                            payPassWordDialog.show(getChildFragmentManager(), "payPasswordDialog");
                                        } else {
                                            gotoSetPwd();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }
                }, true);
    }

    /**
     * Pays a regular order and does nothing unless UserHelper reports a login. wallet_pwd is empty
     * on the first call and filled in when the password dialog resends the request.
     */
    private void payPoints(final String orderSn, final String wallet_pwd) {
        if (UserHelper.isLogined(getActivity())) {
            // Example: isHLOrder true sends order_type "0", false sends "1".
            String order_type = "1";
            if (isHLOrder) {
                order_type = "0";
            }
            // Account parameters are the default, used for PAY_POINTS and for type 0; the Alipay
            // and WeChat requests carry no password.
            HashMap<String, String> requestParameter = RequestParameter.walletPay(orderSn,
                    String.valueOf(mUser.uid), mUser.sid, wallet_pwd, order_type, m_type);
            if (type == PAY_ALI) {
                requestParameter = RequestParameter.aliPay(orderSn,
                        String.valueOf(mUser.uid), mUser.sid, order_type, m_type);
            } else if (type == PAY_WEIXIN) {
                requestParameter = RequestParameter.weixinPay(orderSn,
                        String.valueOf(mUser.uid), mUser.sid, order_type, m_type);
            }
            VolleyUtil.getIntance().httpPost(getActivity(), ServerUrl.Pay.pay,
                    requestParameter, new HttpListener<PayPasswordResponse>() {
                        @Override
                        public void onResponse(PayPasswordResponse response) {
                            if (response == null) {
                                showErrorResponse();
                            } else {
                                if (!response.isSuccess()) {
                                    if (payPassWordDialog != null) {
                                        payPassWordDialog.clearPwd();
                                        payPassWordDialog.dismiss();
                                    }
                                    showShortToast(response.retmsg);
                                } else {
                                    if (type == PAY_ALI) {
                                        if (onPay != null) {
                                            onPay.handlerPayResult(response.param);
                                        }
                                    } else if (type == PAY_WEIXIN) {
                                        if (onPay != null) {
                                            onPay.handlerWeiXinPayResult(response.param);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(wallet_pwd)) {
                                            if (onPay != null) {
                                                onPay.paySuccess();
                                            }
                                        } else {
                                            if (response.ispaypwd == 1) {
                                                payPassWordDialog = new PayPassWordDialog()
                                                        .Instance(new ViewListener.OnCheckListener() {
                                                            @Override
                                                            public void onChecked(String pwd) {
                                                                // Resends the same order with the entered password,
                                                                // rebuilding the parameters from the current type.
                                                                payPoints(orderSn, pwd);
                                                            }
                                                        }, new ViewListener.OnClickListener() {
                                                            @Override
                                                            public void onClick() {
                                                            }
                                                        });
                                                payPassWordDialog.show(getChildFragmentManager(), "payPasswordDialog");
                                            } else {
                                                gotoSetPwd();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            showErrorResponse();
                        }
                    }, true);
        }
    }

    /**
     * 未设置支付密码跳转
     */
    private void gotoSetPwd() {
        // The left button does nothing here; the right one opens SettingPayPwdActivity and expects
        // a result under StatusPay.CODE_SET_PWD.
        TipsDialog.showTwoButtonDialog(getActivity(),
                "您还没有设置支付密码，请前往设置", new ViewListener.OnConfirmListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        startActivityForResult(new Intent(getActivity(), SettingPayPwdActivity.class), StatusPay.CODE_SET_PWD);
                    }
                }, getString(R.string.cancel), getString(R.string.go_to));
    }

    /**
     * Implemented by the host: paySuccess reports a finished account payment, and the other two
     * receive the server's param for Alipay or WeChat.
     */
    public interface OnPay {
        void paySuccess();

        void handlerPayResult(PayPasswordResponse.AliPayResult result);

        void handlerWeiXinPayResult(PayPasswordResponse.AliPayResult result);
    }
}
