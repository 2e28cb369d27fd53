/*
 * Wraps a RecyclerView in a swipe-to-refresh container with a load-more footer and an empty-state
 * area, and drives paged loading through a LoadDataCallBack. Pull-to-refresh calls loadFirstPage,
 * which resets the page index to 1. Scrolling to the end fires the load-more callback, which
 * increments the index and asks for that page. The owner calls initListView or initGridView after
 * inflation, then reports each result with loadDataSuccess or loadFaild, which stop the indicators
 * and, on failure, roll the index back.
 */
package com.app.huole.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.widget.listener.LoadDataCallBack;
import com.app.huole.widget.listener.LodeMoreCallBack;
import com.app.huole.widget.listener.RecyclerViewOnScroll;
import com.valroto.library.utils.LogsPrinter;

/**
 * 刷新布局
 */
public class ReFreshLayout extends RelativeLayout {
    private RecyclerView rvList;
    private LinearLayout layoutFooter;
    private LinearLayout layoutEmpty;
    private SwipeRefreshLayout swipeLayout;
    private ProgressBar pbLoadMore;
    private TextView tvLoadMore;
    /**
     * Receives page requests; while it is null, requests are dropped without effect.
     */
    protected LoadDataCallBack callBack;

    /***
     * 第一次加载标示
     */
    protected boolean isFirstLoda = true;
    protected int lastVisibleItem = 0;
    /**
     * Page number last requested, counting from 1.
     */
    protected int index = 1;
    /***
     * 是否显示加载更多
     */
    boolean isShowLoadMore = true;
    /***
     * 是否是帅选的最后一个
     */
    boolean isLaster = true;

    public ReFreshLayout(Context context) {
        super(context);
    }

    public ReFreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReFreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReFreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Views are looked up only after the layout is inflated into this widget, so every other
     * method relies on this having run, which happens when the widget is created from XML.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.view_refresh, this);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        layoutFooter = (LinearLayout) findViewById(R.id.layoutFooter);
        layoutEmpty = (LinearLayout) findViewById(R.id.layoutEmpty);
        pbLoadMore = (ProgressBar) findViewById(R.id.pbLoadMore);
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
    }

    public void setEmptyView(View emptyView) {
        if (emptyView != null) {
            layoutEmpty.removeAllViews();
            layoutEmpty.addView(emptyView);
        }
    }

    /***
     * 初始化列表样式
     *
     * @param callBack    数据返回
     * @param lodeMoreAda 加载更多
     */
    public void initListView(LoadDataCallBack callBack, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> lodeMoreAda) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        // addItemDecoration stacks, so calling an init method a second time adds a second divider
        // and a second scroll listener.
        rvList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        initLayout(callBack, lodeMoreAda);
    }

    /***
     * 初始化网格样式
     *
     * @param callBack    数据返回
     * @param lodeMoreAda 加载更多
     */
    public void initGridView(int columnCount, LoadDataCallBack callBack, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> lodeMoreAda) {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), columnCount);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setItemAnimator(new DefaultItemAnimator());
        //间距
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        // Gives 16 pixels of spacing around each cell, as laid out in SpacesItemDecoration.
        rvList.addItemDecoration(decoration);
        rvList.setHasFixedSize(true);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        initLayout(callBack, lodeMoreAda);
    }

    private void initLayout(LoadDataCallBack callBack, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> lodeMoreAda) {
        this.callBack = callBack;
        // The adapter must be stored before the scroll listener is built, because
        // RecyclerViewOnScroll is handed mMyadputer at this moment.
        setAdapter(lodeMoreAda);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        rvList.addOnScrollListener(new RecyclerViewOnScroll(mMyadputer, loadMoreCallBack));
    }

    /***
     * 隐藏加载更多
     */
    public void hideLoadMore() {
        isShowLoadMore = false;
    }

    /***
     * 显示加载更多
     */
    public void showLoadMore() {
        isShowLoadMore = true;
    }

    /**
     * Field initialisers run at construction, so this callback exists before initLayout passes it
     * on.
     */
    LodeMoreCallBack loadMoreCallBack = new LodeMoreCallBack() {

        @Override
        public void LodeMore() {
            if (isShowLoadMore) {
                showFreshLoading();
                layoutFooter.setVisibility(View.VISIBLE);
                // loadFaild rolls this back, so after a failed page the next scroll asks for the
                // same page again.
                index++;
                getData(index);
            }
        }
    };

    private void getData(int index) {
        if (callBack != null)
            callBack.loadMore(index);
    }

    /***
     * 显示刷新
     */
    public void showFreshLoading() {
        swipeLayout.setRefreshing(true);
    }

    /**
     * Stores the adapter that loadDataSuccess notifies; the observer is registered only when
     * isObserverData is true.
     */
    public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.mMyadputer = adapter;
        rvList.setAdapter(mMyadputer);
        if (isObserverData) {
            mMyadputer.registerAdapterDataObserver(adapterDataObserver);
        }
    }

    boolean isObserverData = false;

    RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            LogsPrinter.debugError("_____________onChanged");
            // Shows the empty area exactly when the adapter has zero items, e.g. after a refresh
            // that returns no rows.
            layoutEmpty.setVisibility(mMyadputer.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    };

    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> mMyadputer;


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guarded by the same flag that controls registering in setAdapter.
        if (isObserverData && mMyadputer != null && adapterDataObserver != null) {
            mMyadputer.unregisterAdapterDataObserver(adapterDataObserver);
        }
    }

    protected void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        swipeLayout.setOnRefreshListener(onRefreshListener);
    }

    protected void addOnScrollListener(RecyclerView.OnScrollListener onRefreshListener) {
        rvList.addOnScrollListener(onRefreshListener);
    }

    /***
     * 开始加载第一页
     */
    public void loadFirstPage() {
        // Resets paging so that the next load-more asks for page 2.
        this.index = 1;
        lastVisibleItem = 0;
        isFirstLoda = true;
        getData(index);
    }

    public void loadFirsted() {
        isFirstLoda = false;
    }

    /***
     * 加载数据返回
     */
    public void loadDataSuccess() {
        // Clearing isFirstLoda marks that the first page has arrived; loadFirsted does the same
        // without touching the indicators.
        if (isFirstLoda) {
            isFirstLoda = false;
        }
        layoutFooter.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
        // Needs an adapter to have been set, since mMyadputer is used here without a null check.
        mMyadputer.notifyDataSetChanged();
    }

    /**
     * Stops both indicators and keeps the loaded data; a failed load-more page is requested again.
     */
    public void loadFaild() {
        // The guard keeps index at 1 after a failed first page; failing page 3 leaves index at 2,
        // so the next scroll asks for 3 again.
        if (index > 1) {
            index--;
        }
        layoutFooter.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets space on the left, right and bottom; only adapter position 0 also
            // gets it on top, so consecutive rows are parted by one bottom gap rather than two.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) == 0)
                outRect.top = space;
        }
    }
}
