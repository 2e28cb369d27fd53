/*
 * Shows one bill's detail. The bill item passed in the intent under "billItem" supplies its id,
 * which with the logged-in user's uid and sid forms a GET request to the money-detail endpoint. A
 * successful response fills three labeled rows and a signed amount; an unsuccessful one shows the
 * server's message as a toast, and a network error calls showErrorResponse. initPageView reads the
 * extra and fires the request, while process does nothing.
 */
package com.app.huole.ui.home.bills;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.bill.BillDetailResponse;
import com.app.huole.model.bill.BillResponse;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;

/**
 * 账单详情
 *
 */
public class BillDetailActivity extends BaseActivity {
    @Bind(R.id.tvGoodsInfo)
    TextView tvGoodsInfo;
    @Bind(R.id.tvPayDetail)
    TextView tvPayDetail;
    @Bind(R.id.tvPayTime)
    TextView tvPayTime;
    @Bind(R.id.tvBillValue)
    TextView tvBillValue;
    /**
     * Set from the intent in initPageView; it stays null when the extra is missing, which stops
     * getBillDetail from sending any request.
     */
    BillResponse.BillItemEntity bill;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.bill_item_detail));
        title_bar.showLeftNavBack();
        // Must run before getBillDetail, which reads bill; the cast throws if the extra holds some
        // other Serializable type.
        bill = (BillResponse.BillItemEntity) getIntent().getSerializableExtra("billItem");
        getBillDetail();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    private void getBillDetail() {
        // An id of 0 is treated the same as no bill, so nothing is requested and the views keep
        // whatever text the layout gives them.
        if (bill == null || bill.id == 0) {
            return;
        }
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.User.userMoneyDetail,
                        RequestParameter.getBillDetail(String.valueOf(bill.id), UserHelper.uid(this), UserHelper.sid(this))),
                null, new HttpListener<BillDetailResponse>() {
                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(BillDetailResponse response) {
                        // A null response is dropped silently, unlike the list screen, which shows
                        // an error for it.
                        if (response == null) {
                            return;
                        }
                        if (!response.isSuccess()) {
                            showShortToast(response.retmsg);
                        } else {
                            updateView(response);
                        }
                    }
                }
                , true);
    }

    private void updateView(BillDetailResponse response) {
        if (response == null) {
            return;
        }
        // Each field falls back to an empty string so a missing value shows as blank; without this
        // a null money would read "+null元" through string concatenation.
        String title = "";
        if (response.title != null) {
            title = response.title;
        }
        String msg = "";
        if (response.msg != null) {
            msg = response.msg;
        }
        String datatime = "";
        if (response.datatime != null) {
            datatime = response.datatime;
        }
        String money = "";
        if (response.money != null) {
            money = response.money;
        }
        // Each row joins a fixed label with the value, the two parts colored in two gray tones at
        // size 12 each; the text, color and size arrays are matched by index.
        AndroidUtil.setTextSizeColor(tvGoodsInfo, new String[]{"商品信息      ", title},
                new int[]{getResources().getColor(R.color.text_color_666666), getResources().getColor(R.color.text_color_999999)}, new int[]{12, 12});

        AndroidUtil.setTextSizeColor(tvPayDetail, new String[]{"付款明细      ", msg},
                new int[]{getResources().getColor(R.color.text_color_666666), getResources().getColor(R.color.text_color_999999)}, new int[]{12, 12});

        AndroidUtil.setTextSizeColor(tvPayTime, new String[]{"付款时间      ", datatime},
                new int[]{getResources().getColor(R.color.text_color_666666), getResources().getColor(R.color.text_color_999999)}, new int[]{12, 12});

        // Only act "S" gets a minus sign; any other value, null included, is shown as income. For
        // example, money "25.00" with act "S" reads "-25.00元", and with act "R" reads "+25.00元".
        if ("S".equals(response.act)) {
            tvBillValue.setText("-" + money + "元");
        } else {
            tvBillValue.setText("+" + money + "元");
        }
    }
}
