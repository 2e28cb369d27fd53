/*
 * Sets a six-character payment password. The user requests a verification code for the stored
 * phone number, then submits the code, the login password and the payment password. questAuthCode
 * validates the phone and posts the code request; on success it starts a 60-second countdown on
 * the code button through mHandler and mRefreshRunnable, and startCount and stopCount share
 * timeLeft with that runnable. submit checks the fields in order and posts them with the user's
 * uid and sid; on success the screen returns RESULT_OK to its caller and closes.
 */
package com.app.huole.ui.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.LoginResponse;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.widget.TipsDialog;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

public class SettingPayPwdActivity extends BaseActivity implements
		View.OnClickListener {

	@Bind(R.id.etLoginPwd)
	CleanableEditText etLoginPwd;
	@Bind(R.id.etPayPwd)
	CleanableEditText etPayPwd;

	@Bind(R.id.activity_regist_et_username)
	CleanableEditText activity_regist_et_username;
	@Bind(R.id.activity_regist_getauthorcode)
	TextView tvGetAuthcode;
	/**
	 * Filled from the retcode of a successful code request.
	 */
	String servercode;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_setting_pay_pwd;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		title_bar.setTitle(getString(R.string.setting_pay_pwd_title));
		findViewById(R.id.activity_regist_getauthorcode).setOnClickListener(
				this);
		findViewById(R.id.btnSetPayPwdSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_regist_getauthorcode:
			questAuthCode();
			break;
		case R.id.btnSetPayPwdSubmit:
			submit();
			break;
		default:
			break;
		}

	}

	public void questAuthCode() {
		// The phone comes from the stored user data, not from an input field, so the empty and
		// format checks below apply to that stored value.
		String phone = UserHelper.phoneNum(SettingPayPwdActivity.this);
		// 判断手机号码是否为空
		if (TextUtils.isEmpty(phone)) {
			TipsDialog.show(SettingPayPwdActivity.this, "手机号不能为空");
		} else { // 判断手机号码格式是否合法
			// matches() must cover the whole string: 11 digits, a leading 1, then 3, 4, 5, 7 or 8.
			// "13800000000" passes; "12800000000" and a 12-digit number fail.
			String telRegex = "[1][34578]\\d{9}";
			if (!phone.matches(telRegex)) {
				TipsDialog.show(SettingPayPwdActivity.this,
						"请输入正确的手机号码！");
			} else {
				// The request carries only the phone. The countdown starts only when the server
				// reports success, and a null response leaves the button unchanged.
				VolleyUtil.getIntance().httpPost(
						SettingPayPwdActivity.this,
						ServerUrl.User.Yanzheng,
						RequestParameter.PayWordChange(phone),
						new HttpListener<LoginResponse>() {
							@Override
							public void onResponse(LoginResponse resp) {
								if (null != resp) {
									if (resp.isSuccess()) {
										startCount();
										servercode = resp.retcode + "";
										TipsDialog
												.show(SettingPayPwdActivity.this,
														"验证码已发送，请注意查收手机短信");
									} else {
										showShortToast(TextUtils
												.isEmpty(resp.retmsg) ? AndroidUtil
												.getNetWornExceptionString(SettingPayPwdActivity.this)
												: resp.retmsg);
									}
								}
							}

							@Override
							public void onError() {
								// A failed request re-enables the code button and restores its
								// label.
								stopCount();
							}
						}, false);
			}
		}
	}

	private void submit() {
		// Checks run in a fixed order and stop at the first failure: code, login password, payment
		// password, then payment password length. For the two passwords the toast shows the
		// field's hint.
		if (TextUtils.isEmpty(activity_regist_et_username.getText().toString())) {
			showShortToast("验证码不能为空");
			return;
		}
		if (TextUtils.isEmpty(etLoginPwd.getText().toString())) {
			showShortToast(etLoginPwd.getHint().toString());
			return;
		}
		if (TextUtils.isEmpty(etPayPwd.getText().toString())) {
			showShortToast(etPayPwd.getHint().toString());

			return;
		}
		// Only the length is compared: "123456" passes, while "12345" or "1234567" stops here.
		if (etPayPwd.getText().toString().length() != 6) {
			showShortToast("支付密码应为6位数字");

			return;
		}

		// The login password is lower-cased before sending, so "Abc123" goes out as "abc123"; the
		// payment password and code go as typed.
		VolleyUtil.getIntance().httpPost(
				SettingPayPwdActivity.this,
				ServerUrl.Pay.setPayPwd,
				RequestParameter.setPayPwd(
						activity_regist_et_username.getText().toString(),
						etPayPwd.getText().toString() , etLoginPwd.getText().toString().toLowerCase(),
								UserHelper
								.uid(SettingPayPwdActivity.this),
								UserHelper
										.sid(SettingPayPwdActivity.this)),
				new HttpListener<BaseBean>() {

					@Override
					public void onError() {
						showErrorResponse();
					}

					@Override
					public void onResponse(BaseBean response) {
						if (null == response) {
							showErrorResponse();
							return;
						}
						if (!response.isSuccess()) {
							showShortToast(response.retmsg);
							return;
						}
						showShortToast("已成功设置支付密码！");
						// The caller receives RESULT_OK with common_boolean_extra set to true.
						setResult(RESULT_OK, new Intent()
								.putExtra("common_boolean_extra", true));
						finish();
					}
				}, true);

	}

	/**
	 * Seconds still shown on the code button; mRefreshRunnable counts it down and stopCount sets
	 * it to -1.
	 */
	int timeLeft = 60;

	Runnable mRefreshRunnable = new Runnable() {

		@Override
		public void run() {
			// Post-decrement shows the value before lowering it. Starting from 60 the label reads
			// 60s, 59s, down to 1s; timeLeft is then 0 and stopCount runs, about 60 seconds after
			// startCount.
			tvGetAuthcode.setText(timeLeft-- + "s后获取");
			if (timeLeft > 0)
				mHandler.postDelayed(mRefreshRunnable, 1000);
			else
				stopCount();
		}
	};

	public void startCount() {
		timeLeft = 60;
		tvGetAuthcode.setEnabled(false);
		// Removing any pending tick first keeps a repeated start from running two countdown chains
		// at once.
		mHandler.removeCallbacks(mRefreshRunnable);
		mHandler.postDelayed(mRefreshRunnable, 1000);
	}

	public void stopCount() {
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
