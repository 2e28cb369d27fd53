/*
 * Shows the user's points history as a paged pull-to-refresh list, with the running total in a
 * header label. XListView callbacks drive requestPointList: a header pull reloads page 1 and a
 * footer pull asks for the next page. The response either replaces or extends the adapter's list,
 * and the returned page size decides whether the footer stays visible. The page field is shared
 * state between the callbacks, the request and the error rollback. Each row's delete button
 * confirms in a dialog, posts a delete, and on success reloads page 1.
 */
package com.app.huole.ui.home;

import android.content.Context;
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
import com.app.huole.model.points.PointItem;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.app.huole.widget.xlistview.XListView;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PointsFragment extends BaseFragment {
    @Bind(R.id.tvTotalPoints)
    TextView tvTotalPoints;
    @Bind(R.id.mListView)
    XListView mListView;
    /**
     * Created in initList; it must exist before any response arrives, because the callbacks read
     * and write its objects list.
     */
    PointsAdapter pointsAdapter;

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_points;
    }

    /**
     * One-shot flag passed as the last httpGet argument; onResponse resets it to false, so only
     * the next request sees a true value set through showLoading.
     */
    boolean showLoading = false;

    public void showLoading(boolean isLoading) {
        showLoading = isLoading;
    }

    /**
     * Current page number; 1 is the first page (set by the header pull), and a footer pull
     * increments it before requesting.
     */
    int page = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is enabled from the start, but load-more stays hidden until a response
        // shows a full page.
        mListView.showHeader(true);
        mListView.showFooter(false);
        mListView.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                page = 1;
                requestPointList(page);
            }

            @Override
            public void onFooterTriggerd() {
                page = page + 1;
                requestPointList(page);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list's positions include header views, so the header count is subtracted to
                // get an adapter index; a tap on the header gives a negative index and fails the
                // range check below.
                i = i - mListView.getHeaderViewsCount();
                PointItem.PointsEntity article = null;
                if (!GenericUtil.isEmpty(pointsAdapter.objects) && i >= 0 && i < pointsAdapter.getCount()) {
                    article = pointsAdapter.objects.get(i);
                }
            }
        });
        initList();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    private void initList() {
        pointsAdapter = new PointsAdapter(getActivity());
        mListView.setAdapter(pointsAdapter);
    }

    /**
     * Records the requested page before the detach check, so the page field is updated even when
     * no request is sent.
     */
    public void requestPointList(final int page) {
        this.page = page;
        // Skips the request when the fragment is not attached, since the request needs the
        // activity as its context and to read the user id.
        if (getActivity() == null) {
            return;
        }
        VolleyUtil.getIntance().httpGet(getActivity(), ServerUrl.User.userPoints, RequestParameter.getPointList(UserHelper.uid(getActivity()), page), new HttpListener<PointItem>() {
            @Override
            public void onResponse(PointItem pointItem) {
                // The footer's loading state is ended for every outcome, while the header is told
                // whether the refresh succeeded.
                mListView.footerFinished();
                showLoading(false);
                if (pointItem == null) {
                    mListView.headerFinished(false);
                } else {
                    switch (page) {
                        case 1:
                            // Page 1 replaces everything: the old rows are cleared, and a
                            // non-empty server list then becomes the adapter's list itself, so
                            // later pages are appended to that same list object.
                            pointsAdapter.objects.clear();
                            if (!GenericUtil.isEmpty(pointItem.lists)) {
                                pointsAdapter.objects = pointItem.lists;
                            }
                            // The total is refreshed only with page 1, so loading more pages
                            // leaves the label as it was.
                            tvTotalPoints.setText(TextUtil.getString("当前累计积分：", pointItem.points + "积分"));
                            break;
                        default:
                            if (!GenericUtil.isEmpty(pointItem.lists)) {
                                pointsAdapter.objects.addAll(pointItem.lists);
                            }
                            break;
                    }
                    pointsAdapter.notifyDataSetChanged();
                    // A page with fewer than 10 entries is treated as the last one. For example, a
                    // reply with 7 items hides the footer, while one with 10 keeps it so another
                    // page can be pulled.
                    if (GenericUtil.isEmpty(pointItem.lists) || pointItem.lists.size() < 10) {
                        mListView.showFooter(false);
                    } else {
                        mListView.showFooter(true);
                    }
                    mListView.headerFinished(true);
                }
            }

            @Override
            public void onError() {
                // Rolls back a failed load-more so that the next footer pull asks for the same
                // page again. If page 3 fails while the field still reads 3, it becomes 2 and the
                // next pull requests 3. The equality check leaves the field alone if a newer
                // request has already changed it.
                if (page > 1 && PointsFragment.this.page == page) {
                    PointsFragment.this.page = page - 1;
                }
                mListView.headerFinished(false);
                mListView.footerFinished();
                PointsFragment.this.showErrorResponse();
            }
        }, showLoading);
    }

    /**
     * 删除积分记录
     */
    private void delPoint(String pointId) {
        // Sends the user id, session id and record id. A null reply shows the generic error, a
        // failed reply shows the server's retmsg, and success reloads from page 1 so the list and
        // the total reflect the deletion.
        VolleyUtil.getIntance().httpPost(getContext(), ServerUrl.User.userPointDel, RequestParameter.userPointDel(UserHelper.uid(getContext()), UserHelper.sid(getContext()), pointId), new HttpListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (response == null) {
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                } else {
                    showShortToast("删除积分成功");
                    requestPointList(1);
                }
            }

            @Override
            public void onError() {
                showErrorResponse();
            }
        }, true);
    }

    /**
     * Adapter over the points entries. Its objects list is read and replaced directly by the
     * enclosing fragment.
     */
    class PointsAdapter extends BaseAdapter {
        private List<PointItem.PointsEntity> objects = new ArrayList<>();
        private LayoutInflater layoutInflater;
        private Context context;

        public PointsAdapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Ignores positions outside 0 to count-1 instead of throwing, and refreshes the list only
         * when a row was actually removed.
         */
        public void removePosition(int pos) {
            if (pos < getCount() && pos >= 0) {
                if (!GenericUtil.isEmpty(objects)) {
                    objects.remove(pos);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public PointItem.PointsEntity getItem(int i) {
            return objects.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Recycles row views: a new row is inflated and its views are looked up once, then the
            // holder is stored as the tag and reused for later bindings.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_home_point, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.tvPointTime = (TextView) convertView.findViewById(R.id.tvPointTime);
                viewHolder.tvPointSource = (TextView) convertView.findViewById(R.id.tvPointSource);
                viewHolder.tvPointDel = (TextView) convertView.findViewById(R.id.tvPointDel);
                viewHolder.tvPointContent = (TextView) convertView.findViewById(R.id.tvPointContent);
                convertView.setTag(viewHolder);
            }
            initializeViews(getItem(i), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(final PointItem.PointsEntity object, ViewHolder holder) {
            holder.tvPointContent.setText(object.descript);
            // Concatenating with an empty string turns a null act into "null", so only an exact
            // "S" shows a minus sign and every other value, null included, shows a plus.
            if (("" + object.act).equals("S")) {
                holder.tvPointSource.setText("-" + object.pay_points);
            } else {
                holder.tvPointSource.setText("+" + object.pay_points);
            }
            holder.tvPointTime.setText(object.time + "");
            // The listener is reset on every bind because rows are recycled; each click must
            // delete the entry currently shown, not the one the row first held.
            holder.tvPointDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the right button deletes; the left button just closes the dialog.
                    TipsDialog.showTwoButtonDialog(getActivity(), "确认删除?", new ViewListener.OnConfirmListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            delPoint(object.id);
                        }
                    });
                }
            });
        }

        /**
         * Takes the timestamp in seconds and returns an empty string for 0. For example, 1 becomes
         * new Date(1000), which is one second after the epoch, and is then formatted with the
         * given pattern.
         */
        public String formatData(String dateFormat, long timeStamp) {
            String date = "";
            if (timeStamp == 0) {
                return "";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            date = sdf.format(new Date(timeStamp * 1000));
            return date;
        }

        protected class ViewHolder {
            private TextView tvPointTime, tvPointSource, tvPointContent, tvPointDel;
        }
    }
}
