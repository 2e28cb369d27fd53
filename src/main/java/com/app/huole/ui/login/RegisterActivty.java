/*
 * Registration screen with an SMS code step. questAuthCode validates the phone number and requests
 * a code; on success it starts a 60-second countdown that disables the get-code view. The
 * countdown is driven by mRefreshRunnable reposting itself on mHandler until stopCount resets it.
 * requestRegist validates all four fields and posts the registration; on success it sets RESULT_OK
 * with the phone and password, logs the user in through UserHelper and opens UserInfoActivity
 * before finishing. Either request's onError stops the countdown so a new code can be requested.
 */
package com.app.huole.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.LoginResponse;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.ui.account.UserInfoActivity;
import com.app.huole.widget.TipsDialog;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

public class RegisterActivty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_regist_et_username)
    EditText etName;                        //用户名
    @Bind(R.id.activity_regist_et_password)
    EditText etPwd;                         //密码
    @Bind(R.id.activity_login_et_suremima)
    EditText etSurePwd;                     //确认密码
    @Bind(R.id.activity_regist_et_authcode)
    EditText etAuthCode;                    //验证码

    @Bind(R.id.activity_regist_commit)
    TextView submitbutton;                  //提交注册

    @Bind(R.id.activity_regist_getauthorcode)
    TextView tvGetAuthcode;                 //获取验证码

    /**
     * Set from the last successful code request's retcode, converted to a string.
     */
    String servercode;

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.register));

        findViewById(R.id.activity_regist_commit).setOnClickListener(this);
        findViewById(R.id.activity_regist_getauthorcode).setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void process(Bundle savedInstanceState) {


    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in initPageView reach here; any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.activity_regist_getauthorcode:    // 获取验证码
                questAuthCode();
                break;
            case R.id.activity_regist_commit:           // 提交注册
                requestRegist();
                break;
        }

    }


    /**
     * 获取验证码
     */
    public void questAuthCode() {

        String phone = etName.getText().toString().trim();
        if ("".equals(phone)) {
            TipsDialog.show(this, "手机号不能为空");
            return;
        }
        // Accepts exactly 11 digits starting with 1 and then 3, 4, 5, 7 or 8: "18000000000"
        // passes, "12000000000" fails on the second digit, and a 10-digit number fails on length.
        String telRegex = "[1][34578]\\d{9}";
        if (!phone.matches(telRegex)) {
            TipsDialog.show(this, "请输入正确的手机号码！");
            return;
        }
        VolleyUtil.getIntance().httpPost(this, ServerUrl.User.Yanzheng, RequestParameter.Yanzheng(phone),
                new HttpListener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse resp) {
                        if (resp != null) {
                            if (!resp.isSuccess()) {
                                showShortToast(TextUtils.isEmpty(resp.retmsg) ? AndroidUtil.getNetWornExceptionString(RegisterActivty.this) : resp.retmsg);
                            } else {
                                // The countdown starts only after the server confirms, so the
                                // get-code view stays enabled while the request is pending.
                                startCount();
                                servercode = resp.retcode + "";
                                TipsDialog.show(RegisterActivty.this, "验证码已发送，请注意查收手机短信");
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // stopCount re-enables the get-code view and restores its label so the
                        // user can retry.
                        stopCount();
                    }
                }, false);

    }


    /**
     * 数据请求  ---注册
     */
    public void requestRegist() {
        String phone = etName.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim().toLowerCase();
        String surepwd = etSurePwd.getText().toString().trim().toLowerCase();
        String code = etAuthCode.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure: phone empty, password empty,
        // passwords differ, code empty, then phone format; an empty phone with mismatched
        // passwords shows only the phone message.
        if ("".equals(phone)) {
            TipsDialog.show(this, "手机号不能为空");
            return;
        }
        if ("".equals(pwd)) {
            TipsDialog.show(this, "密码不能为空");
            return;
        }
        // Both entries were trimmed and lowercased first, so "Abc " and "abc" count as the same
        // password.
        if (!surepwd.equals(pwd)) {
            TipsDialog.show(this, "两次输入密码不一致");
            return;
        }
        if ("".equals(code)) {
            TipsDialog.show(this, "短信验证码不能为空");
            return;
        }
        String telRegex = "[1][34578]\\d{9}";
        if (!phone.matches(telRegex)) {
            TipsDialog.show(this, "请输入正确的手机号码！");
            return;
        }
        VolleyUtil.getIntance().httpPost(this, ServerUrl.User.Regist,
                RequestParameter.getRegister(phone, pwd, code), new HttpListener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse resp) {
                        if (resp != null) {
                            if (!resp.isSuccess()) {
                                showShortToast(TextUtils.isEmpty(resp.retmsg) ? AndroidUtil.getNetWornExceptionString(RegisterActivty.this) : resp.retmsg);
                            } else {
                                // 注册成功
                                setResult(RESULT_OK, new Intent().putExtra("userName", phone).putExtra("pwd", pwd));
                                // 用户登录
                                UserHelper.login(RegisterActivty.this, resp);
                                UserHelper.savePhoneNumber(RegisterActivty.this, phone);

                                // 注册成功，提示下用户
                                showShortToast("账号注册成功");

                                //---------------------- 跳转至用户信息界面 ---------------------------------//
                                Intent itent = new Intent(RegisterActivty.this, UserInfoActivity.class);
                                itent.putExtra("isfromResigt", true);
                                startActivity(itent);
                                // finish delivers the RESULT_OK set above, with the userName and
                                // pwd extras, to the screen that started registration.
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        showErrorResponse();
                        stopCount();
                    }
                }, false);

    }

    /**
     * 验证码倒计时
     */
    int timeLeft = 60;// 60s

    public void startCount() {
        // Resetting to 60 and removing any queued refresh before posting keeps a second successful
        // request from running two countdown chains at once.
        timeLeft = 60;// 60s
        tvGetAuthcode.setEnabled(false);
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.postDelayed(mRefreshRunnable, 1000);
    }

    Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the current value, then decrements. The first tick, one second after
            // startCount, shows "60s后获取". The tick that shows "1s后获取" leaves timeLeft at 0 and
            // calls stopCount at once, about 60 seconds in.
            tvGetAuthcode.setText(timeLeft-- + "s后获取");
            if (timeLeft > 0) {
                mHandler.postDelayed(mRefreshRunnable, 1000);
            } else {
                stopCount();
            }

        }
    };

    public void stopCount() {
        mHandler.removeCallbacks(mRefreshRunnable);
        // -1 marks the countdown as stopped; startCount sets it back to 60 before the next run.
        timeLeft = -1;
        tvGetAuthcode.setEnabled(true);
        tvGetAuthcode.setText("获取验证码");
    }

    Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };
}
