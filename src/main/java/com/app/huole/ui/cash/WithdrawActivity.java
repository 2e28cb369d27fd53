/*
 * Shows the user's withdrawal records page by page in an XListView backed by CashAdapter. process
 * loads page 1, pulling the header reloads page 1, and the footer asks for the next page. Each
 * failed load rolls the shared page counter back through restorePage, and a RESULT_OK return for
 * request code 18 reloads from page 1.
 */
package com.app.huole.ui.cash;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.wallet.CashAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.wallet.WalletCashListResponse;
import com.app.huole.widget.xlistview.XListView;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {
	final int CODE_APPLAY = 18;
	@Bind(R.id.freshWithdraw)XListView freshWithdraw;//提现列表
	CashAdapter adapter;
	/**
	 * Page most recently requested; cashList's parameter of the same name shadows it inside that
	 * method.
	 */
	int page = 0;
	@Override protected int initPageLayoutID() {
		return R.layout.activity_withdraw;
	}

	@Override protected void initPageView() {
		super.initPageView();
		title_bar.setTitle(getString(R.string.withdraw_title));
		adapter = new CashAdapter(this);
		freshWithdraw.showHeader(true);
		freshWithdraw.showFooter(false);
		freshWithdraw.setCallback(new com.app.huole.widget.xlistview.XListView.Callback() {
			@Override public void onHeaderTriggerd() { page = 1;cashList(page);}
			// The counter moves before the request is sent, so a failed load has to undo the step.
			@Override public void onFooterTriggerd() { page++;cashList(page);}
		});
		freshWithdraw.setAdapter(adapter);
	}

	@Override protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		page = 1;
		cashList(page);
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == CODE_APPLAY && resultCode == RESULT_OK){
			page = 1;
			cashList(page);
		}
	}
	
	/**
	 * Undoes a footer step only when the failed page is still the newest one: page 3 failing while
	 * page is 3 sets it to 2, so the next footer asks for 3 again; a failed page 1 is never rolled
	 * back.
	 */
	private void restorePage(int failedPage){
		if(failedPage > 1 && page == failedPage){
			page = failedPage - 1;
		}
	}

	private void cashList(final int page){
		VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Wallet.walletCashList, RequestParameter.walletList(page,
				UserHelper.uid(this), 
				UserHelper.sid(this))), null, new HttpListener<WalletCashListResponse>() {
			@Override public void onError() { 
				showErrorResponse();
				restorePage(page);
				freshWithdraw.headerFinished(false);
				freshWithdraw.footerFinished();
			}
			@Override
			public void onResponse(WalletCashListResponse response) {
				// The footer spinner stops on every response; the header is stopped in each branch
				// below with its own success flag.
				freshWithdraw.footerFinished();
				if(response == null){
					showErrorResponse();
					restorePage(page);
					freshWithdraw.headerFinished(false);
				}else if(!response.isSuccess()){
					showShortToast(response.retmsg);
					restorePage(page);
					freshWithdraw.headerFinished(false);
				}else{
					// Switches on the requested page, not the field: page 1 replaces the adapter's
					// list with response.lists, later pages append to it.
					switch (page) {
					case 1:
						adapter.list.clear();
						adapter.list = response.lists;
						break;
					default:
						adapter.list.addAll(response.lists);
						break;
					}
					adapter.notifyDataSetChanged();
					// The footer is shown only when at least 10 records came back; fewer, or none,
					// hides it.
					if(!GenericUtil.isEmpty(response.lists)
							&& response.lists.size() >= 10){
						freshWithdraw.showFooter(true);
					}else{
						freshWithdraw.showFooter(false);
					}
					freshWithdraw.headerFinished(true);
				}
			}
		},true);
	}
}
