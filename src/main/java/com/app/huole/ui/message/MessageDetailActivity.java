/*
 * Shows one message in full. The activity takes a MessageItem from its launching Intent, asks the
 * server for that message's details using the item's id and the current user's uid and sid, and
 * writes the first returned detail's title, content and creation time into three text views. The
 * title bar is set up in initPageView, and the network call starts from process. A failed call or
 * null reply shows the base error response, and a reply marked unsuccessful shows its retmsg as a
 * short toast.
 */
package com.app.huole.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.message.MessageDetailResponse;
import com.app.huole.model.message.MessageItem;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.tvMessageTitle)TextView tvMessageTitle;
    @Bind(R.id.tvMessageDate)TextView tvMessageDate;

    @Bind(R.id.tvMessageContent)TextView tvMessageContent;

    /**
     * Item passed in under the "message" extra; only its id is used for the request.
     */
    MessageItem message;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("消息详情");
        title_bar.showLeftNavBack();

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        getMessageDetail();
    }

    private void getMessageDetail(){
        message = (MessageItem) getIntent().getSerializableExtra("message");
        // Without an item, or with an empty id, no request is sent, so the three views are never
        // filled.
        if(message != null && !TextUtils.isEmpty(message.id)){
            VolleyUtil.getIntance().httpGet(this,
                    RequestParameter
                            .getUrl(ServerUrl.User.userMessageDetail
                            , RequestParameter.getMessageDetail(message.id,UserHelper.uid(this),UserHelper.sid(this))), null, new HttpListener<MessageDetailResponse>() {
                @Override
                public void onError() {
                    showErrorResponse();
                }

                @Override
                public void onResponse(MessageDetailResponse response) {
                    if (response == null) {
                        showErrorResponse();
                        return;
                    }
                    if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                    } else {
                        updateMessage(response);
                    }
                }
            }, false);
        }

    }
    private void updateMessage(MessageDetailResponse response)
    {
        // Only the first detail entry is shown; a reply with no entry leaves the views unchanged.
        if(response != null && response.getFirstDetail() != null){
            MessageDetailResponse.DetailEntity entity = response.getFirstDetail();
            tvMessageTitle.setText(entity.title);
            tvMessageContent.setText(entity.content);
            tvMessageDate.setText(entity.created_at);
        }
    }

}
