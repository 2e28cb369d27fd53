/*
 * Collects a refund request for one order. initPageView reads the order number and amount from the
 * intent, and tapping the reason label opens a wheel dialog over a fixed reason list; the dialog
 * writes the chosen text and index back. The submit button posts the order number and note, and on
 * success returns RESULT_OK and finishes, which makes the order list reload.
 */
package com.app.huole.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.dialog.OneWheelSelectDialog;
import com.app.huole.model.cart.CartListResponse;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class PayBackActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tvPayBackPrice)
    TextView tvPayBackPrice;
    @Bind(R.id.etPayBackMark)//备注
            CleanableEditText etPayBackMark;
    @Bind(R.id.tvPayBackReason)//退款原因
            TextView tvPayBackReason;

    /**
     * Fixed reason options; their order sets the indexes stored in selectReasonPosition.
     */
    List<String> reason;

    String orderSn;

    /**
     * Stays -1 until a reason is picked, and is passed to the dialog as the current selection each
     * time it opens.
     */
    int selectReasonPosition = -1;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_pay_back;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.pay_back_title));

        orderSn = getIntent().getStringExtra("OrderSn");

        // getStringExtra gives null when payBackCost is absent or not a String, and the label then
        // shows no text.
        tvPayBackPrice.setText(getIntent().getStringExtra("payBackCost"));

        // The submit button is looked up by id rather than bound to a field, since it is only
        // needed for its click.
        findViewById(R.id.btnPayBackSubmit).setOnClickListener(this);
        tvPayBackReason.setOnClickListener(this);

        reason = new ArrayList<>();
        reason.add("商品瑕疵");
        reason.add("质量问题");
        reason.add("商品安装问题");
        reason.add("与商品描述不符");
        reason.add("卖家发错货");
        reason.add("少件/漏发");
        reason.add("包装/商品破损");
        reason.add("假冒品牌");
        reason.add("未按规定时间发货");
        reason.add("其它原因");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPayBackReason:
                // onSelect receives the chosen index and text. Both are kept, so reopening the
                // dialog passes the last pick back in.
                OneWheelSelectDialog oneWheelSelectDialog = new OneWheelSelectDialog().instance(new OneWheelSelectDialog.OnSelectCityListener() {
                    @Override
                    public void onSelect(int provincePosition, String provinceEntity) {
                        tvPayBackReason.setText(provinceEntity);
                        selectReasonPosition = provincePosition;
                    }
                }, reason, selectReasonPosition);
                oneWheelSelectDialog.show(getSupportFragmentManager(), "oneDialog");
                break;
            case R.id.btnPayBackSubmit:
                submitMethod();
                break;
            default:
                break;
        }
    }

    private void submitMethod() {
        // The only check before sending is that the reason label's text is non-empty.
        if (tvPayBackReason.getText().toString().length() == 0) {
            showShortToast("请选择退款原因");
            return;
        }

        // The order number, note text, uid and sid are added to the URL by getUrl, with a null
        // body. The response is parsed as CartListResponse, and only isSuccess and retmsg are read
        // from it.
        VolleyUtil.getIntance().httpPost(this, RequestParameter.getUrl(ServerUrl.Goods.returnMoeny, RequestParameter.returnPayMoney(orderSn, etPayBackMark.getText().toString(), UserHelper.uid(this), UserHelper.sid(this))), null, new HttpListener<CartListResponse>() {
            @Override
            public void onResponse(CartListResponse response) {

                // A null response shows nothing and leaves the screen open.
                if (response != null) {
                    if (response.isSuccess()) {
                        showShortToast("申请成功，请等待商家处理");
                        // RESULT_OK lets OrderListActivity's onActivityResult reload page 1 once
                        // this screen finishes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showShortToast(response.retmsg);
                        // On failure the server message is toasted first, then the base error
                        // display is shown, and the screen stays open for another try.
                        PayBackActivity.this.showErrorResponse();
                    }
                }
            }

            @Override
            public void onError() {
                PayBackActivity.this.showErrorResponse();
            }
        }, false);
    }
}
