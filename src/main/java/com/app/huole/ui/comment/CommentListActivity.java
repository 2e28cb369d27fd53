/*
 * Shows a paged list of comments for one goods item inside a pull-to-refresh list. initPageView
 * reads the goods id from the launching intent. process then sets up the list with a
 * CommentAdapter and fetches page 1, and later pages are requested when the ReFreshLayout calls
 * loadMore. A good response updates adapter.commentEntityList and then, through a briefly delayed
 * runnable, tells the layout the load succeeded; a failure calls loadFaild instead.
 */
package com.app.huole.ui.comment;

import android.os.Bundle;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.comment.CommentAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.comment.CommentResponse;
import com.app.huole.widget.ReFreshLayout;
import com.app.huole.widget.listener.LoadDataCallBack;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

public class CommentListActivity extends BaseActivity {
    @Bind(R.id.freshCommentList)
    ReFreshLayout freshCommentList;


    CommentAdapter adapter;
    /**
     * Set in initPageView, before process sends the first request, and added to every request; it
     * is null when the intent lacks the extra.
     */
    String goodsId;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.comment_list));
        goodsId = getIntent().getStringExtra("common_string_extra");
    }

    @Override
    protected void process(Bundle bundle) {
        initList();
        getData(1);
    }

    private void initList() {
        adapter = new CommentAdapter();
        // loadFirst has an empty body, so loadMore is the only request this layout callback
        // starts.
        freshCommentList.initListView(new LoadDataCallBack() {
            @Override
            public void loadFirst(int page) {

            }

            @Override
            public void loadMore(int page) {
                getData(page);
            }
        }, adapter);
    }

    private void getData(final int page) {
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.Common.commentList, RequestParameter.commentList(page, UserHelper.uid(this), UserHelper.sid(this), goodsId)), null, new HttpListener<CommentResponse>() {
            @Override
            public void onResponse(CommentResponse response) {
                // A null response and a failure flag both call loadFaild, so the layout leaves its
                // loading state in every error path.
                if (response == null) {
                    showErrorResponse();
                    freshCommentList.loadFaild();
                    return;
                }
                if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                    freshCommentList.loadFaild();
                    return;
                }

                // Page 1 replaces the data: the old list is cleared, then the adapter points at
                // response.lists. Any other page appends, so page 1 with 10 items followed by page
                // 2 with 10 leaves 20.
                switch (page) {
                    case 1:
                        adapter.commentEntityList.clear();
                        adapter.commentEntityList = response.lists;
                        break;
                    default:
                        adapter.commentEntityList.addAll(response.lists);
                        break;
                }
                // Posting with a 10 ms delay runs loadDataSuccess in a later message; the runnable
                // is a shared field so onDestroy can cancel it.
                freshCommentList.postDelayed(runnable, 10);
            }

            @Override
            public void onError() {
                showErrorResponse();
                freshCommentList.loadFaild();
            }
        }, false);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freshCommentList.loadDataSuccess();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback stops loadDataSuccess from running on the layout of a
        // destroyed activity.
        freshCommentList.removeCallbacks(runnable);
    }
}
