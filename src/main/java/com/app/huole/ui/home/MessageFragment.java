/*
 * Shows the user's messages in a pull-to-refresh list fetched page by page from the server. The
 * XListView header pull reloads page 1 and the footer pull asks for the next page.
 * requestMessageList records the page it asks for, and its reply either replaces the adapter's
 * list (page 1) or appends to it. Each adapter row carries a delete control that calls
 * deleteMessage, which reloads page 1 on success, and tapping a row opens the detail screen with
 * that row's item.
 */
package com.app.huole.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseFragment;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.message.MessageItem;
import com.app.huole.model.message.MessageListResponse;
import com.app.huole.ui.message.MessageDetailActivity;
import com.app.huole.widget.xlistview.XListView;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页留言
 */
public class MessageFragment extends BaseFragment {
    @Bind(R.id.freshMessageList)XListView freshMessageList;
    MessageAdapter adapter;
    /**
     * When true, the list loads page 1 as soon as the activity is created.
     */
    boolean isLoad = false;
    /**
     * Last page requested; requestMessageList overwrites it, and a failed request for a later page
     * rolls it back.
     */
    int page = 0;
    boolean showLoading = false;

    /**
     * Sets the flag on this same instance and returns it, so it must be called before
     * onActivityCreated for the flag to take effect.
     */
    public MessageFragment getInstance(boolean isload) {
        this.isLoad = isload;
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_messages;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置刷新显示，设置条目点击事件
        freshMessageList.showHeader(true);
        // The footer stays hidden until a full page of results arrives.
        freshMessageList.showFooter(false);
        freshMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions include the header rows, so the header count is subtracted; a tap
                // on the header gives a negative index and is ignored.
                int po = position - freshMessageList.getHeaderViewsCount();
                if(po >= 0) {
                    startActivity(new Intent(getActivity(), MessageDetailActivity.class).putExtra("message", adapter.objects.get(po)));
                }
            }
        });

        //设置刷新监听
        freshMessageList.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                page = 1;
                requestMessageList(page);
            }
            @Override
            public void onFooterTriggerd() {
                // Incremented before the request, so the field already holds the page being
                // fetched.
                page++;
                requestMessageList(page);
            }
        });
        adapter = new MessageAdapter(getContext());
        freshMessageList.setAdapter(adapter);
        if(isLoad) {
            requestMessageList(1);
        }
    }

    /**
     * Only stores the flag, which is passed to requests started afterwards.
     */
    public void showLoading(boolean loading) {
        this.showLoading = loading;
    }

    /**
     *  删除消息数据
     * @param msgid
     */
    public void deleteMessage(String msgid) {
        // The message id and user credentials are put into the URL and no body is sent.
        VolleyUtil.getIntance().httpPost(getActivity(), RequestParameter.getUrl(ServerUrl.User.userMessageDelete, RequestParameter.getMessageDelete(msgid, UserHelper.uid(getActivity()), UserHelper.sid(getActivity()))), null, new HttpListener<BaseBean>() {
            @Override
            public void onError() {
                showErrorResponse();
            }
            @Override
            public void onResponse(BaseBean baseBean) {
                if(baseBean != null) {
                    //根据状态来显示反馈信息
                    if(!baseBean.isSuccess()) {
                        showShortToast(baseBean.retmsg);
                    }
                    else {
                        // After a delete the list is rebuilt from page 1 rather than dropping the
                        // row locally.
                        page = 1;
                        requestMessageList(page);
                    }
                }
            }
        }, showLoading);
    }

    /**
     *  获取消息数据
     * @param page
     */
    public void requestMessageList(final int page) {
        // Storing the page first lets onError tell whether a newer request has since changed it.
        this.page = page;
        // Skipped when the fragment is detached, since the request and the credentials need its
        // activity.
        if(getActivity() != null) {
            VolleyUtil.getIntance().httpGet(getActivity(), RequestParameter.getUrl(ServerUrl.User.userMessageList, RequestParameter.getMessageList(page, UserHelper.uid(getActivity()), UserHelper.sid(getActivity()))), null, new HttpListener<MessageListResponse>() {
                @Override
                public void onResponse(MessageListResponse messageListResponse) {
                    showLoading(false);
                    // The footer spinner is stopped for every reply; the header is then finished
                    // as failed for a null or unsuccessful reply and as done for a good one.
                    freshMessageList.footerFinished();
                    if (messageListResponse == null) {
                        freshMessageList.headerFinished(false);
                    } else if (!messageListResponse.isSuccess()) {
                        freshMessageList.headerFinished(false);
                        showShortToast(messageListResponse.retmsg);
                    } else {
                        switch (page) {
                            case 1:
                                //刷新到之前的第一页
                                adapter.objects.clear();
                                if (!GenericUtil.isEmpty(messageListResponse.lists)) {
                                    adapter.objects = messageListResponse.lists;
                                }
                                break;
                            default:
                                //添加更多
                                if (!GenericUtil.isEmpty(messageListResponse.lists)) {
                                    adapter.objects.addAll(messageListResponse.lists);
                                }
                                break;
                        }
                        freshMessageList.headerFinished(true);
                        //是否有更多
                        if (GenericUtil.isEmpty(messageListResponse.lists) || messageListResponse.lists.size() < 10) {
                            freshMessageList.showFooter(false);
                        } else {
                            freshMessageList.showFooter(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onError() {
                    // Only a failed later page is rolled back, and only if no other request has
                    // changed the field since: a failure for page 3 with the field still at 3 sets
                    // it to 2, so the next footer pull asks for 3 again.
                    if (page > 1 && MessageFragment.this.page == page) {
                        MessageFragment.this.page = page - 1;
                    }
                    freshMessageList.headerFinished(false);
                    freshMessageList.footerFinished();
                    showErrorResponse();
                }
            }, showLoading);
        }
    }

    /**
     * Holds the messages shown in the list; the fragment reads and replaces objects directly and
     * calls notifyDataSetChanged itself.
     */
    class MessageAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<MessageItem> objects;

        public MessageAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            objects = new ArrayList<MessageItem>();
        }

        /**
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return objects.size();
        }

        /**
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public MessageItem getItem(int position) {
            return objects.get(position);
        }

        /**
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated and its four text views cached in a ViewHolder tag only when
            // no recycled view is passed; recycled rows reuse the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_home_message, null);
                ViewHolder holder = new ViewHolder();
                holder.tvPointTime = (TextView) convertView.findViewById(R.id.tvPointTime);
                holder.tvPointSource = (TextView) convertView.findViewById(R.id.tvPointSource);
                holder.tvPointDel = (TextView) convertView.findViewById(R.id.tvPointDel);
                holder.tvPointContent = (TextView) convertView.findViewById(R.id.tvPointContent);
                convertView.setTag(holder);
            }

            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(final MessageItem object, ViewHolder holder) {

            holder.tvPointContent.setText(object.content);
            holder.tvPointSource.setText(object.title);
            holder.tvPointTime.setText(object.date);

            // The listener is set again on every bind, so a recycled row deletes the item it now
            // shows, not the one it was first built for.
            holder.tvPointDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msid = object.id;
                    deleteMessage(msid);
                }
            });
        }

        protected class ViewHolder {
            private TextView tvPointContent;
            private TextView tvPointTime;
            private TextView tvPointSource;
            private TextView tvPointDel;
        }
    }
}
