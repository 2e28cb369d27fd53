/*
 * Shows the signed-in user's coupon codes as a paged, pull-to-refresh list with a running total.
 * initList gives the refresh layout a load callback and requests page 1. getData fetches one page
 * with the user's uid and sid, then replaces the adapter's list on page 1 or appends on later
 * pages. It rewrites the count label and posts runnable 10 ms later to tell the layout loading
 * finished. Every failure calls loadFaild instead, and onDestroy removes a still-pending runnable.
 */
package com.app.huole.ui.coupon;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.coupon.ItemCouponAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.coupon.CouponListResponse;
import com.app.huole.widget.ReFreshLayout;
import com.app.huole.widget.listener.LoadDataCallBack;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

public class CouponListActivity extends BaseActivity {

    @Bind(R.id.freshCoupon)
    ReFreshLayout freshCoupon;
    ItemCouponAdapter adapter;
    /**
     * The three entries are the label, the count and the unit; getData fills the middle one, and
     * textSize and textColor style each entry by position.
     */
    String[] text = new String[]{"合计验证码", "", "张"};
    int[] textSize = new int[]{14, 14, 14};
    /**
     * These colour values are replaced with resource colours in initPageView, which runs before
     * the first getData call.
     */
    int[] textColor = new int[]{1, 1, 1};
    @Bind(R.id.tvTotalCouponCount)
    TextView tvTotalCouponCount;


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle("我的验证码");
        textColor[0] = getResources().getColor(R.color.text_color_666666);
        textColor[1] = this.getResources().getColor(R.color.color_apporange);
        textColor[2] = getResources().getColor(R.color.text_color_666666);
        initList();
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }


    private void initList() {
        adapter = new ItemCouponAdapter(this);
        freshCoupon.initListView(new LoadDataCallBack() {
            @Override
            public void loadMore(int page) {
                getData(page);
            }

            @Override
            public void loadFirst(int page) {
                // A refresh always reloads from page 1, whatever page the layout passes.
                getData(1);
            }
        }, adapter);
        getData(1);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freshCoupon.loadDataSuccess();
        }
    };

    private void getData(final int page) {
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.User.userCouponList, RequestParameter.couponList(page, UserHelper.uid(this), UserHelper.sid(this))), null, new HttpListener<CouponListResponse>() {
            @Override
            public void onError() {
                showErrorResponse();
                freshCoupon.loadFaild();
            }

            @Override
            public void onResponse(CouponListResponse response) {
                if (null == response) {
                    showErrorResponse();
                    freshCoupon.loadFaild();
                } else if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                    freshCoupon.loadFaild();
                } else {
                    switch (page) {
                        case 1:
                            // Clearing empties the previous list object before the adapter
                            // switches to the new page's list.
                            adapter.couponList.clear();
                            adapter.couponList = response.lists;
                            break;
                        default:
                            adapter.couponList.addAll(response.lists);
                            break;
                    }
                    // The label changes for page 1 or a non-empty later page and shows the running
                    // total of loaded items.
                    if (page == 1 || response.lists.size() > 0) {
                        // The count is the size of the adapter's list, not a server total: page 1
                        // with 10 items then page 2 with 5 shows 15.
                        text[1] = String.valueOf(GenericUtil.isEmpty(adapter.couponList) ? 0 : adapter.couponList.size());
                        AndroidUtil.setTextSizeColor(tvTotalCouponCount, text, textColor, textSize);
                    }
                    // Posting runs loadDataSuccess on a later pass of the view's message queue,
                    // after this callback has returned.
                    freshCoupon.postDelayed(runnable, 10);
                }
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        freshCoupon.removeCallbacks(runnable);
    }
}
