/*
 * Lets the user type a coupon password and check it with the server. initPageView sets the Enter
 * key to close the keyboard and the submit button to call submitData. submitData posts the user's
 * uid, sid and the typed text. A successful reply shows a toast, returns RESULT_OK to the caller
 * and closes the screen; an empty or failed reply leaves the screen open with an error.
 */
package com.app.huole.ui.coupon;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.utils.CommonUtil;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

public class CheckCouponActivity extends BaseActivity {
    Button yanquan;
    @Bind(R.id.tvCouponPassword)
    EditText tvCouponPassword;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_coupon_check;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        yanquan = (Button) findViewById(R.id.btnPaySubmit);
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.coupon_check_title));

        tvCouponPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
                // Every Enter key event is consumed, so Enter only hides the keyboard and never
                // reaches the field's default handling.
                if (keycode == KeyEvent.KEYCODE_ENTER) {
                    CommonUtil.hideInputKeyboard(CheckCouponActivity.this);
                    return true;
                }
                return false;
            }
        });

        yanquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    /**
     * The text is read at click time with no local check, so an empty code is still posted.
     */
    private void submitData() {
        VolleyUtil.getIntance().httpPost(this, ServerUrl.comment.verifytuan,
                RequestParameter.verfiedCode(UserHelper.uid(this), UserHelper.sid(this),
                        tvCouponPassword.getText().toString()),
                new HttpListener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        if (null == response) {
                            showErrorResponse();
                        } else if (!response.isSuccess()) {
                            showShortToast(response.retmsg);
                        } else {
                            showShortToast("验券成功");
                            // Setting RESULT_OK before finish lets a screen that started this one
                            // for a result know the check passed.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }
                }, true);
    }
}
