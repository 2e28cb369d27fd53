/*
 * Shows a phone top-up order passed in by intent, lets the user pick one of two payment options,
 * and posts the top-up request when the submit button is tapped. initPageView reads the
 * PhoneFillIn extra and renders its price, and fillPhone later reuses that same object for the
 * request, so nothing is sent when the extra was absent. The server's reply is reported to the
 * user only through toasts.
 */
package com.app.huole.ui.fillin;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.fillin.PhoneFillIn;
import com.app.huole.model.fillin.FillPhoneResponse;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

public class FillInPhoneActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tvFillInCost)
    TextView tvFillInCost;
    @Bind(R.id.cbPayAli)
    RadioButton cbPayAli;
    @Bind(R.id.cbPayWeiXin)
    RadioButton cbPayWeiXin;

    PhoneFillIn phoneFillIn;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_fill_in_phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPhoneFillInSubmit:
                fillPhone();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.fill_in_phone));

        findViewById(R.id.btnPhoneFillInSubmit).setOnClickListener(this);
        // The two listeners keep the buttons mutually exclusive: checking one unchecks the other.
        // The chain stops because the second setChecked call sets a state the first button already
        // has, and CompoundButton only notifies on an actual change.
        cbPayAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbPayWeiXin.setChecked(!isChecked);
            }
        });
        cbPayWeiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbPayAli.setChecked(!isChecked);
            }
        });
        // Kept in a field so fillPhone can send the same phone number and price; if the extra is
        // missing, the cost label keeps its layout text.
        phoneFillIn = (PhoneFillIn) getIntent().getSerializableExtra("phoneFillInItem");
        if (phoneFillIn != null) {
            AndroidUtil.setTextSizeColor(tvFillInCost,
                    new String[]{"充值金额    ", String.valueOf(phoneFillIn.price)},
                    new int[]{getResources().getColor(R.color.text_color_999999), getResources().getColor(R.color.color_apporange)},
                    new int[]{12, 12});
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    private void fillPhone() {
        if (phoneFillIn != null) {
            VolleyUtil.getIntance().httpPost(this, ServerUrl.HF.jh, RequestParameter.hf(phoneFillIn.fillInPhone, String.valueOf(phoneFillIn.price)), new HttpListener<FillPhoneResponse>() {
                @Override
                public void onError() {
                    showErrorResponse();
                }

                @Override
                public void onResponse(FillPhoneResponse response) {
                    // A null body is handled like a network error; otherwise the server's retmsg
                    // is shown as a toast whether or not isSuccess reports success.
                    if (response == null)
                        showErrorResponse();
                    else if (response.isSuccess() == false) {
                        showShortToast(response.retmsg);
                    } else {
                        showShortToast(response.retmsg);
                    }
                }
            }, true);
        }
    }

}
