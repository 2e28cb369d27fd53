/*
 * Shows the confirmation screen after a withdrawal request succeeds, with a two-part styled
 * message, and reports RESULT_OK on back so the calling withdrawal screen closes as well.
 */
package com.app.huole.ui.cash;

import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.utils.TextUtil;
import com.valroto.library.utils.AndroidUtil;

/**
 * 成功申请
 */
public class ApplicationSuccessActivity extends BaseActivity {
	@Bind(R.id.tvApplicationSuccess)TextView tvApplicationSuccess;
	@Override protected int initPageLayoutID() {
		return R.layout.activity_application_withdraw_success;
	}
	@Override protected void initPageView() {
		super.initPageView();
		title_bar.setTitle(getString(R.string.application_withdraw_success));
		// The text part, color and size at each index go together: the success line plus two
		// newlines at size 16 in bg_color, then the next-7-days note at size 12 in grey.
		AndroidUtil.setTextSizeColor(tvApplicationSuccess, 
				new String[]{TextUtil.getString(getString(R.string.application_withdraw_success2),"\n\n"),getString(R.string.application_withdraw_next_7_days)}, 
				new int[]{getResources().getColor(R.color.bg_color),getResources().getColor(R.color.text_color_999999)}, 
				new int[]{16,12});
	}
	/**
	 * Only the back press sets RESULT_OK here; ApplicationWithdrawActivity answers that result by
	 * finishing too.
	 */
	@Override public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}
}
