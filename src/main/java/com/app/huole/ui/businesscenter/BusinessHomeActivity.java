/*
 * Business center home screen: it inflates its layout, shows a title bar with a back button, and
 * sends taps on the avatar row and three text entries to other screens. Each time it resumes, it
 * fetches the business info for the logged-in uid. On a successful reply it shows the name, the
 * tel value and the icon.
 */
package com.app.huole.ui.businesscenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.biz.BizInfoResponse;
import com.app.huole.ui.bank.BindBankCardActivity;
import com.app.huole.ui.coupon.CheckCouponActivity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

public class BusinessHomeActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.ivBusinessAvatar)
    ImageView ivBusinessAvatar;
    @Bind(R.id.tvBusinessName)
    TextView tvBusinessName;
    @Bind(R.id.tvInComes)
    TextView tvInComes;
    @Bind(R.id.tvBusinessOrderManager)
    TextView tvBusinessOrderManager;
    @Bind(R.id.tvBusinessOrderCheck)
    TextView tvBusinessOrderCheck;
    @Bind(R.id.tvBusinessBank)
    TextView tvBusinessBank;
    @Bind(R.id.tvBusinessSaleStatistical)
    TextView tvBusinessSaleStatistical;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_business_home;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.business_center));

        // The avatar row is looked up directly because it has no bound field.
        findViewById(R.id.layoutBusinessAvatar).setOnClickListener(this);
        tvBusinessOrderManager.setOnClickListener(this);
        tvBusinessBank.setOnClickListener(this);
        tvBusinessOrderCheck.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in process refreshes the header every time the screen comes
        // back to the front.
        getBizInfo();
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen; any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.layoutBusinessAvatar: {
                startActivity(new Intent(this, BusinessInfoActivity.class));
            }
            break;
            case R.id.tvBusinessOrderManager: {
                startActivity(new Intent(this, BusinessOrderListActivity.class));
            }
            break;
            case R.id.tvBusinessOrderCheck: {
                startActivity(new Intent(this, CheckCouponActivity.class));
            }
            break;
            case R.id.tvBusinessBank: {
                startActivity(new Intent(this, BindBankCardActivity.class));
            }
            break;
            default:
                break;
        }
    }

    private void getBizInfo() {
        // The query is built from the uid and joined to the biz info URL, so the parameter
        // argument is null; a failed request shows the shared error response.
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Biz.bizInfo, RequestParameter.getBizInfo(UserHelper.uid(this))), null, new HttpListener<BizInfoResponse>() {
            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(BizInfoResponse response) {
                // A null response is ignored silently; an unsuccessful reply shows its retmsg as a
                // toast and leaves the views unchanged.
                if (response != null) {
                    if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                    } else {
                        updateView(response);
                    }
                }
            }
        }, false);
    }

    private void updateView(BizInfoResponse response) {
        tvBusinessName.setText(response.bizname);
        // tvInComes receives the tel field; the icon goes through displayNoCache with the default
        // avatar as placeholder.
        tvInComes.setText(response.tel);
        ImageLoaderUtil.displayNoCache(response.ico, ivBusinessAvatar, R.drawable.ic_default_avatar);
    }
}
