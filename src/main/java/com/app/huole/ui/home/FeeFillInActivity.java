/*
 * Transfer and withdrawal form: the user enters the account, the amount and the pay password,
 * which are bound by id through the ViewBinder. The submit button runs walletCash, which checks
 * the fields in order and then posts them to walletTrans with uid and sid from UserHelper. On
 * success it shows a toast and returns to the previous page; otherwise the form stays as it is.
 */
package com.app.huole.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

/**
 * 转账提现
 */
public class FeeFillInActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The fields are package-private so the binder can assign them directly.
     */
    @Bind(R.id.etFeeAccount)
    CleanableEditText etFeeAccount;

    @Bind(R.id.etPrice)
    CleanableEditText etPrice;

    @Bind(R.id.etPayPassword)
    CleanableEditText etPayPassword;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_fee_fill_in;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.fee_fill_in_title));
        title_bar.showLeftNavBack();
        // The submit button is found directly because no field binds it; its clicks go to onClick.
        findViewById(R.id.btnPropertySubmit).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit button is handled; clicks from any other view do nothing.
            case R.id.btnPropertySubmit:
                walletCash();
                break;
        }
    }

    /**
     * 转账提现
     */
    private void walletCash() {
        //etFeeAccount, etPrice, etPayPassword
        if (TextUtils.isEmpty(etFeeAccount.getText().toString())) {
            // Each field's hint doubles as its missing-value message; the first empty field, in
            // the order account, amount, password, decides which hint is shown.
            showShortToast(etFeeAccount.getHint().toString());
        } else if (TextUtils.isEmpty(etPrice.getText().toString())) {
            showShortToast(etPrice.getHint().toString());
        } else if (TextUtils.isEmpty(etPayPassword.getText().toString())) {
            showShortToast(etPayPassword.getHint().toString());
        } else {
            // walletTrain takes uid, sid, amount, account and password in that order, so the
            // amount comes before the account.
            VolleyUtil.getIntance().httpPost(this, ServerUrl.Wallet.walletTrans,
                    RequestParameter.walletTrain(UserHelper.uid(this), UserHelper.sid(this), etPrice.getText().toString(), etFeeAccount.getText().toString(), etPayPassword.getText().toString()),
                    new HttpListener<BaseBean>() {
                        @Override
                        public void onResponse(BaseBean response) {
                            // A null response and a network error both show the generic error,
                            // while a failed result shows the server's retmsg and keeps the input.
                            if (response == null) {
                                showErrorResponse();
                            } else if (!response.isSuccess()) {
                                showShortToast(response.retmsg);
                            } else {
                                //转账成功，返回之前的页面
                                showShortToast("转账成功！");
                                // Leaves the page the same way the back key does.
                                FeeFillInActivity.this.onBackPressed();

                            }
                        }

                        @Override
                        public void onError() {
                            showErrorResponse();

                        }
                    }, true);

        }
    }
}
