/*
 * Exercises the refresh layout with generated test data. initPageView builds the adapter over the
 * activity's list and sets the layout up as a list through testList, while testGridView does the
 * same as a grid. Each load callback replaces the data on page 1 or appends ten items on later
 * pages, points the adapter at the result, and reports success after one second. getList2 makes
 * the items, and the adapter and holder choose between a news row and a load-more footer by view
 * type.
 */
package com.app.huole.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.base.CommonApplication;
import com.app.huole.common.model.newsflash.CommunityNews;
import com.app.huole.utils.LogUtil;
import com.app.huole.widget.ReFreshLayout;
import com.app.huole.widget.listener.LoadDataCallBack;
import com.valroto.library.utils.LogsPrinter;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    // view type of the load-more footer
    static final int TYPE_FOOT = 3;

    @Bind(R.id.freshLayout)
    ReFreshLayout freshLayout;
    CommunityNews news = new CommunityNews();
    List<CommunityNews> communityNewses = new ArrayList<>();

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_test;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        NewsFlashAdapter mMyadputer = new NewsFlashAdapter(communityNewses);
        testList(mMyadputer);
    }

    private void testGridView(NewsFlashAdapter mMyadputer) {
        // Passes 3 and the callback to the layout. The activity's own list stays empty here while
        // the adapter gets a fresh page, so the two lists differ until a loadMore call assigns the
        // adapter again.
        freshLayout.initGridView(3,new LoadDataCallBack() {
            @Override
            public void loadMore(int page) {
                LogsPrinter.debugError("___________="+page);
                switch (page){
                    case 1:
                        // Page 1 empties the current list and swaps in a new ten-item one. Later
                        // pages append, so after page 3 the list holds 30 items.
                        communityNewses.clear();
                        communityNewses = getList2(page);
                        break;
                    default:
                        communityNewses.addAll(getList2(page));
                        break;
                }
                LogsPrinter.debugError("___________size="+communityNewses.size());
                mMyadputer.communityNewses = communityNewses;
                freshLayout.postDelayed(runnable,1000);
            }

            @Override
            public void loadFirst(int page) {

            }
        }, mMyadputer);
        mMyadputer.communityNewses = getList2(1);
        freshLayout.loadDataSuccess();
    }
    private void testList(NewsFlashAdapter mMyadputer) {
        freshLayout.initListView(new LoadDataCallBack() {
            @Override
            public void loadMore(int page) {
                LogsPrinter.debugError("___________="+page);
                switch (page){
                    case 1:
                        // testList shares this list with the adapter, so clear also empties the
                        // adapter's data until the assignment below.
                        communityNewses.clear();
                        communityNewses = getList2(page);
                        break;
                    default:
                        communityNewses.addAll(getList2(page));
                        break;
                }
                mMyadputer.communityNewses = communityNewses;
                // Success is reported one second later through runnable instead of right away.
                freshLayout.postDelayed(runnable,1000);
            }

            @Override
            public void loadFirst(int page) {

            }
        }, mMyadputer);
        // The activity field and the adapter now share one list object, which the callbacks change
        // or replace.
        communityNewses = getList2(1);
        mMyadputer.communityNewses = communityNewses;
        freshLayout.loadDataSuccess();
    }

    /**
     * Created along with the activity, but it reads freshLayout only when it runs, after binding
     * has set the field.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freshLayout.loadDataSuccess();
        }
    };

    public List<CommunityNews> getList2(int page) {
        List<CommunityNews> communityNewses = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            news = new CommunityNews();
            // Strings are joined left to right, so page 2 with i = 5 gives 25----. Each pass also
            // overwrites the news field, which ends up holding the last item.
            news.desc = "" + page + i + "----";
            news.title = "" + page + i + "----";
            communityNewses.add(news);
        }
        return communityNewses;
    }

    public class NewsFlashAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        List<CommunityNews> communityNewses = new ArrayList<>();

        public NewsFlashAdapter(List<CommunityNews> resultsEntityList) {
            communityNewses = resultsEntityList;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Footer views come from view_load_more; every other type inflates the news row with
            // no parent.
            if (viewType == TYPE_FOOT) {
                view = createLoadMoreView();
            } else {
                view = View.inflate(parent.getContext(), R.layout.item_community_news, null);
            }
            ItemViewHolder viewHolder = new ItemViewHolder(view, viewType);
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            LogUtil.e("position" + position);
            LogUtil.e("resultsEntityList.size()==" + communityNewses.size());
            // Only position size + 1 gets the footer type; every other position gets the default
            // type from RecyclerView.Adapter.
            if (position == communityNewses.size() + 1) {
                return TYPE_FOOT;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
            // Only the title is set, and footer holders are skipped because they have no title
            // view.
            if (viewHolder.getItemViewType() != TYPE_FOOT) {
                viewHolder.tvCNTitle.setText(communityNewses.get(position).title);
            }
        }

        @Override
        public int getItemCount() {
            return communityNewses.size();
        }

        private View createLoadMoreView() {
            View loadMoreView = LayoutInflater.from(CommonApplication.getInstance()).inflate(R.layout.view_load_more, null);
            return loadMoreView;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView tvCNImg;
        private TextView tvCNTitle;
        private TextView tvCNContent;
        FrameLayout footer_layout;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            // Row holders look up the image, title and content views. Footer holders look up only
            // footer_layout, so the row fields stay null for footers.
            if (viewType != TYPE_FOOT) {
                tvCNImg = (ImageView) itemView.findViewById(R.id.tvCNImg);
                tvCNTitle = (TextView) itemView.findViewById(R.id.tvCNTitle);
                tvCNContent = (TextView) itemView.findViewById(R.id.tvCNContent);
            } else {
                footer_layout  = (FrameLayout) itemView.findViewById(R.id.footer_layout);
            }
        }
    }
}
