/*
 * Lets the user request a cash withdrawal from a balance passed in by the caller. The balance
 * string comes from the "common_string_extra" extra; it is shown in the balance line and forwarded
 * to the withdrawal list opened from the title bar. Submitting first checks the 100 minimum, then
 * walletCash checks for empty fields and posts amount and password with the user's uid and sid. A
 * successful post opens the success screen; when it, or the withdrawal list, returns RESULT_OK,
 * this activity passes RESULT_OK to its own caller and finishes.
 */
package com.app.huole.ui.cash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

/**
 * 去申请
 */
public class ApplicationWithdrawActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Request codes for the success screen and the withdrawal list; onActivityResult tells the two
	 * returns apart by them.
	 */
	final int CODE_TO_SUCCESS = 10;
	final int CODE_APPLAY = 11;
	@Bind(R.id.tvAccountBalance)TextView tvAccountBalance;
	@Bind(R.id.etWidthdrawMondy)CleanableEditText etWidthdrawMondy;//提现金额
	@Bind(R.id.etWidthdrawPwd)CleanableEditText etWidthdrawPwd;//支付密码
	@Override protected int initPageLayoutID() {
		return R.layout.activity_application_withdraw;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnApplicationWithdrawSubmit: //提交
			// An empty amount skips this check and reaches walletCash, which shows its own toast;
			// for example "99.5" shows the dialog, while "100" goes on to walletCash.
			if(!TextUtils.isEmpty(etWidthdrawMondy.getText().toString())
					&& isBelowMinimum(etWidthdrawMondy.getText().toString())){
				TipsDialog.showOneButtonDialog(this, "提示", "提现金额不得低于100元", new ViewListener.OnClickListener() {
					@Override public void onClick() { }
				});
			}else{
				walletCash();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * True when the amount parses to a number under 100; text that does not parse counts as below
	 * the minimum, so "abc" also gets the dialog.
	 */
	private boolean isBelowMinimum(String amount){
		try {
			return Double.parseDouble(amount) < 100;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	@Override protected void initPageView() {
		super.initPageView();
		title_bar.setTitle(getString(R.string.application_withdraw_title));
		// Null when the caller sent no such extra; the title bar listener captures it and passes
		// it on unchanged.
		final String price = getIntent().getStringExtra("common_string_extra");
		title_bar.setRightText(getString(R.string.withdraw_title));
		title_bar.btn_right.setTextColor(getResources().getColor(R.color.white));
		title_bar.setRightClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				startActivityForResult(new Intent(ApplicationWithdrawActivity.this, WithdrawActivity.class)
				.putExtra("common_string_extra", price),
				CODE_APPLAY);
			}
		});
		AndroidUtil.setTextSizeColor(tvAccountBalance, 
				new String[]{"帐户余额:    ",TextUtil.getString(price, "元")},
				new int[]{getResources().getColor(R.color.text_color_999999),getResources().getColor(R.color.color_apporange)},
				new int[]{12,12});
		findViewById(R.id.btnApplicationWithdrawSubmit).setOnClickListener(this);
	
	}
	private void walletCash(){
		// Checks run in order, so only the first empty field is reported; the password toast
		// reuses that field's hint text.
		if(TextUtils.isEmpty(etWidthdrawMondy.getText().toString())){//提现金额为空
			showShortToast("请输入提现金额");
			return;
		}else if(TextUtils.isEmpty(etWidthdrawPwd.getText().toString())){//支付密码为空
			showShortToast(etWidthdrawPwd.getHint().toString());
			return;
		}
		// Amount and password are sent as the typed text; only onClick's minimum check has looked
		// at the amount.
		VolleyUtil.getIntance().httpPost(this, ServerUrl.Wallet.walletCash, RequestParameter.walletCash(UserHelper.uid(this), UserHelper.sid(this),
				etWidthdrawMondy.getText().toString(),etWidthdrawPwd.getText().toString()),new HttpListener<BaseBean>() {

			@Override
			public void onResponse(BaseBean response) {
				// A null body and a failed call both end in showErrorResponse; a non-success body
				// shows the server's retmsg instead.
				if(response == null){
					showErrorResponse();
				}else if(!response.isSuccess()){
					showShortToast(response.retmsg);
				}else{
					startActivityForResult(new Intent(ApplicationWithdrawActivity.this,ApplicationSuccessActivity.class), CODE_TO_SUCCESS);
				}
			}

			@Override
			public void onError() { showErrorResponse();}
		},true);
	}
	/**
	 * Any result other than RESULT_OK leaves this screen open; both request codes end with the
	 * same setResult and finish.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK)
			switch (requestCode) {
			case CODE_TO_SUCCESS:
				setResult(RESULT_OK);
				finish();
				break;
			case CODE_APPLAY:
				setResult(RESULT_OK);
				finish();
			default:
				break;
			}
	}

}
