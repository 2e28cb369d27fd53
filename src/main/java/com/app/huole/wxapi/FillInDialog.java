/*
 * Recharge screen: the user enters an amount, picks Alipay or WeChat, and submit posts a recharge
 * request built from the amount, mUser's uid and sid, and a pay code. On a successful reply the
 * returned param goes to the OnFillInPay callback, to the Alipay or the WeChat handler according
 * to the type read at submit time. Unsuccessful replies show the server's retmsg, while null
 * replies and request errors go to showErrorResponse. newInstance only stores the callback on this
 * instance and returns it, so it has to be called before the fragment is shown.
 */
package com.app.huole.wxapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseFragment;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.model.pay.PayPasswordResponse;
import com.app.huole.widget.CleanableEditText;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

public class FillInDialog extends BaseFragment implements View.OnClickListener {

    private LinearLayout vLocation;

    private TextView tvOrderId;
    private CleanableEditText etChargeMoney;
    private RadioGroup rgPayType;
    private RadioButton rbAlipay;
    private RadioButton rbWeiXinPay;

    OnFillInPay onFillInPay;
    /**
     * Last chosen method; stays 0 until submit reads the buttons, and keeps its old value if
     * neither is checked.
     */
    int type = 0;

    int PAY_ALI = 2;
    int PAY_WEIXIN = 3;

    @Override
    protected int layoutId() {
        return R.layout.dialog_fill_in_pay;
    }

    public FillInDialog newInstance(OnFillInPay onFillInPay) {
        this.onFillInPay = onFillInPay;
        return this;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        vLocation = (LinearLayout) v.findViewById(R.id.vLocation);
        tvOrderId = (TextView) v.findViewById(R.id.tvOrderId);
        etChargeMoney = (CleanableEditText) v.findViewById(R.id.etChargeMoney);
        rgPayType = (RadioGroup) v.findViewById(R.id.rgPayType);
        rbAlipay = (RadioButton) v.findViewById(R.id.rbAlipay);
        rbWeiXinPay = (RadioButton) v.findViewById(R.id.rbWeiXinPay);
        v.findViewById(R.id.btnPaySubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPaySubmit:
                // Only emptiness is checked here; any non-empty text is sent as the amount
                // unchanged.
                if (TextUtils.isEmpty(etChargeMoney.getText().toString())) {
                    showShortToast("请输入充值金额");
                } else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // Read at submit time so that pay_code and the reply routing both follow the same choice.
        getPayType();
        String amount = etChargeMoney.getText().toString();
        String pay_code;
        // Anything other than Alipay, including type 0 when nothing has been checked, is sent as
        // wxchat.
        if (type == PAY_ALI) {
            pay_code = "alipay";
        } else {
            pay_code = "wxchat";
        }
        VolleyUtil.getIntance().httpPost(getActivity(), ServerUrl.HF.rechange,
                RequestParameter.recharge(String.valueOf(mUser.uid), mUser.sid, amount, pay_code),
                new HttpListener<PayPasswordResponse>() {
                    @Override
                    public void onResponse(PayPasswordResponse response) {
                        if (response == null) {
                            showErrorResponse();
                        } else {
                            if (!response.isSuccess()) {
                                showShortToast(response.retmsg);
                            } else {
                                // Routes by the same type that chose pay_code; with no callback
                                // set, the param is dropped.
                                if(FillInDialog.this.type == PAY_ALI){
                                    if (onFillInPay != null) {
                                        onFillInPay.handlerPayResult(response.param);
                                    }
                                } else {
                                    if (onFillInPay != null) {
                                        onFillInPay.handlerWeiXinPayResult(response.param);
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
     * The checks run in order, so if both buttons were checked, WeChat would win.
     */
    private void getPayType() {
        if (rbAlipay.isChecked()) {
            type = PAY_ALI;
        }
        if (rbWeiXinPay.isChecked()) {
            type = PAY_WEIXIN;
        }
    }

    /**
     * Both handlers receive the same AliPayResult type taken from response.param, and the
     * implementer decides what each does with it.
     */
    public interface OnFillInPay {
        void handlerPayResult(PayPasswordResponse.AliPayResult result);

        void handlerWeiXinPayResult(PayPasswordResponse.AliPayResult result);
    }
}
