/*
 * Lets the user rate and comment on one goods item of an order. The rating bar updates a score
 * label as it moves, and the submit button checks the input and posts it to the server. The goods
 * id and order number come from the launching intent. After a successful post the activity returns
 * RESULT_OK and closes.
 */
package com.app.huole.ui.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

/**
 * 添加评论
 */
public class AddCommentActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    @Bind(R.id.rbComment)
    RatingBar rbComment;
    @Bind(R.id.etCommentContent)
    EditText etCommentContent;
    @Bind(R.id.pointComment)
    TextView pointComemnt;
    @Bind(R.id.btnWvpSubmit)
    Button btnWvpSubmit;

    /**
     * Read from the extras goodsId and OrderSn; if either is missing or empty, submitting does
     * nothing.
     */
    String goodsId;
    String orderSn;


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_comment_add;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.comment_add_title));

        goodsId = getIntent().getStringExtra("goodsId");
        orderSn = getIntent().getStringExtra("OrderSn");

        rbComment.setOnRatingBarChangeListener(this);
        btnWvpSubmit.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnWvpSubmit:
                addComment();
                break;
        }
    }

    private void addComment() {
        if (TextUtils.isEmpty(orderSn) || TextUtils.isEmpty(goodsId)) {
            return;
        }

        // The float rating is truncated to int for both the check and the request, so 0.5 counts
        // as no rating and 3.5 is sent as 3. A blank comment text is rejected next, and each
        // rejection shows a toast.
        if ((int) rbComment.getRating() == 0) {
            showShortToast("\u8bf7\u9009\u62e9\u661f\u7ea7\u8bc4\u4ef7");
            return;
        } else if (TextUtils.isEmpty(etCommentContent.getText().toString())) {
            showShortToast("\u8bf7\u8f93\u5165\u8bc4\u4ef7\u5185\u5bb9");
            return;
        } else {
            VolleyUtil.getIntance().httpPost(this, ServerUrl.comment.addGoods, RequestParameter.commentAddGoods(UserHelper.uid(this), UserHelper.sid(this), orderSn, goodsId, etCommentContent.getText().toString(), (int) rbComment.getRating()),
                    new HttpListener<BaseBean>() {
                        @Override
                        public void onResponse(BaseBean response) {
                            // A null reply gets the generic error, and an unsuccessful one shows
                            // the server's retmsg.
                            if (response == null) {
                                showErrorResponse();
                            } else if (!response.isSuccess()) {
                                showShortToast(response.retmsg);
                            } else {
                                showShortToast("\u8bc4\u8bba\u6210\u529f");
                                // RESULT_OK lets the caller tell a saved comment from a back
                                // press.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }

                        @Override
                        public void onError() {
                            showErrorResponse();
                        }
                    }, true);
        }

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Shows the raw float, for example 4.0, followed by a fixed suffix.
        pointComemnt.setText(rating + "\u5206");

    }
}
