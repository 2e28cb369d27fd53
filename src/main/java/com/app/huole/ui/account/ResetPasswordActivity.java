/*
 * Password-reset screen: the user asks for an SMS code for a phone number, then submits the phone,
 * the code and a new password entered twice. Asking for a code posts to the verification endpoint.
 * On success it starts a 60-second countdown that disables the code link, driven by
 * mRefreshRunnable on the inherited mHandler and ended by stopCount. The reset button checks all
 * four fields locally before resetPwd posts them, and a successful reset returns to the previous
 * screen.
 */
package com.app.huole.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.widget.TipsDialog;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;
import com.valroto.library.utils.MyLogger;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.etUserPhone)
    CleanableEditText etUserPhone;
    @Bind(R.id.etQCode)
    CleanableEditText etQCode;
    @Bind(R.id.etPassword)
    CleanableEditText etPassword;
    @Bind(R.id.etPassword2)
    CleanableEditText etPassword2;
    @Bind(R.id.tvGetAuthcode)
    TextView tvGetAuthcode;

    /**
     * Set from the response's retcode when a code is sent successfully.
     */
    String servercode;
    /**
     * Seconds still shown on the code link; startCount resets it to 60 and stopCount sets it to
     * -1.
     */
    int timeLeft = 60;

    Runnable mRefreshRunnable = new Runnable() {
        public void run() {
            // Shows the current value, then decrements it. After startCount the ticks read 60, 59,
            // ... 1, and the tick that shows 1 leaves timeLeft at 0, so stopCount runs after 60
            // one-second ticks.
            tvGetAuthcode.setText((timeLeft--) + "s后获取");
            if (timeLeft > 0) {
                mHandler.postDelayed(mRefreshRunnable, 1000);
            } else {
                //结束倒计时
                stopCount();
            }
        }
    };

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle("找回密码");
        // The reset button isn't a bound field, so it is looked up directly; both it and the code
        // link route to onClick.
        findViewById(R.id.btnResetPwd).setOnClickListener(this);
        tvGetAuthcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetAuthcode:
                questAuthCode();
                break;
            case R.id.btnResetPwd:
                // Checks run in order and stop at the first failure, so one tap shows at most one
                // toast. The two password fields are compared only after all four are non-empty.
                if (GenericUtil.isEmpty(etUserPhone.getText().toString())) {
                    showShortToast("请输入手机号码");
                } else if (GenericUtil.isEmpty(etQCode.getText().toString())) {
                    showShortToast("请输入验证码");
                } else if (GenericUtil.isEmpty(etPassword.getText().toString())) {
                    showShortToast("请输入新密码");
                } else if (GenericUtil.isEmpty(etPassword2.getText().toString())) {
                    showShortToast("请确认新密码");
                } else if (!TextUtils.equals(etPassword.getText().toString(), etPassword2.getText().toString())) {
                    showShortToast("密码不一致");
                } else {
                    resetPwd();
                }
                break;
        }
    }

    /**
     * 请求验证码
     */
    public void questAuthCode() {
        // Trimmed here before validation; resetPwd trims the field the same way.
        final String phone = etUserPhone.getText().toString().trim();
        if ("".equals(phone)) {
            TipsDialog.show(this, "手机号不能为空");
        } else {
            // The whole string must match: 11 digits, a leading 1, then 3, 4, 5, 7 or 8. For example,
            // "13812345678" passes and "12812345678" does not.
            String telRegex = "[1][34578]\\d{9}";
            if (!phone.matches(telRegex)) {
                TipsDialog.show(this, "请输入正确的手机号码！");
            } else {
                HttpListener<BaseBean> httpListener = new HttpListener<BaseBean>() {

                    @Override
                    public void onResponse(BaseBean resp) {
                        // A null response gives no feedback and leaves the countdown unstarted.
                        if (resp != null) {
                            if (resp.isSuccess()) {
                                // The countdown starts only after the server reports success, so
                                // the link stays enabled while the request is in flight or if it
                                // fails.
                                startCount();
                                servercode = resp.retcode + "";
                                TipsDialog.show(ResetPasswordActivity.this, "验证码已发送，请注意查收手机短信");
                                MyLogger.getLogger("____" + resp);
                            } else {
                                showShortToast(resp.retmsg);
                            }
                        }
                    }

                    public void onError() {
                        super.onError();
                        MyLogger.getLogger("____error");
                        // Re-enables the link and restores its label so the user can ask again.
                        stopCount();
                        showShortToast("发送失败");
                    }
                };
                VolleyUtil.getIntance().httpPost(this, ServerUrl.User.Yanzheng, RequestParameter.resetPwdSendCode(phone),
                        httpListener, false);
            }
        }

    }

    /**
     * 开始倒计时
     */
    public void startCount() {
        timeLeft = 60;
        tvGetAuthcode.setEnabled(false);
        // Cancelling any pending tick before posting a new one keeps a second start from running
        // two countdowns at once.
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.postDelayed(mRefreshRunnable, 1000);
    }

    /**
     * 结束倒计时
     */
    public void stopCount() {
        timeLeft = -1;
        tvGetAuthcode.setEnabled(true);
        tvGetAuthcode.setText("获取验证码");
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    /**
     * 找回操作
     */
    private void resetPwd() {
        HttpListener<BaseBean> httpListener = new HttpListener<BaseBean>() {

            @Override
            public void onResponse(BaseBean resp) {
                if (resp != null) {
                    if (resp.isSuccess()) {
                        showShortToast("新密码设置成功，请登陆");
                        onBackPressed();
                    } else {
                        // Falls back to a network-error message from AndroidUtil when the server
                        // gives no message.
                        showShortToast(GenericUtil.isEmpty(resp.retmsg) ? AndroidUtil.getNetWornExceptionString(ResetPasswordActivity.this) : resp.retmsg);
                    }
                }
            }

            public void onError() {
                TipsDialog.showOneButtonDialog(ResetPasswordActivity.this, "重置失败", null);
            }

        };
        // The phone is trimmed and the new password lowercased before sending. The code is sent as
        // typed, and the confirmation field is not sent.
        VolleyUtil.getIntance().httpPost(this, ServerUrl.User.FindPwd, RequestParameter.FindPwd(etUserPhone.getText().toString().trim(), etQCode.getText().toString(), etPassword.getText().toString().toLowerCase()),
                httpListener, true);
    }
}
