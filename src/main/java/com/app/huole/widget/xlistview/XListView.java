/*
 * Turns drags at the top of the list into header growth, and scrolling to the end or tapping the
 * footer into load-more requests, and reports both through Callback. While a drag passes
 * refreshHeight, the header state moves from NORMAL to READY, then to REFRESHING on release, and
 * through headerFinished to SUCCESS or FAIL and later NORMAL. footerLoading keeps a second load
 * from starting until footerFinished clears it. A load-more request is refused while the header is
 * refreshing.
 */
package com.app.huole.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.huole.R;

/**
 * 下拉刷新、上拉加载更多的列表。头部是 XListViewHeader（总是第一个 header view，
 * 所以点击位置要减去 getHeaderViewsCount()），尾部是 xlistview_footer。
 * 下拉超过头部高度松手触发 Callback.onHeaderTriggerd，滚到底部或点击尾部触发
 * onFooterTriggerd；数据回来后调用 headerFinished / footerFinished 收起。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Called from touch, scroll and click handling. After onFooterTriggerd the footer stays in
     * loading until footerFinished is called.
     */
    public interface Callback {
        void onHeaderTriggerd();

        void onFooterTriggerd();
    }

    /** 下拉距离与头部增高的比例 */
    private static final float OFFSET_RADIO = 1.8f;
    /** 刷新结果停留多久后收起头部 */
    private static final int RESULT_DELAY = 500;

    private XListViewHeader header;
    private View footerContent;
    private ProgressBar footerProgress;
    private TextView footerHint;
    private Callback callback;
    private boolean headerEnabled = true;
    private boolean footerEnabled;
    private boolean footerLoading;
    private boolean lastItemVisible;
    /**
     * -1 means there is no previous touch point; the next event then seeds it, so the first move
     * adds no height.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        header = new XListViewHeader(context);
        // 不可点击，点到它不会成为列表项点击
        addHeaderView(header, null, false);

        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        footerHint.setText("查看更多");
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Only the footer's content is hidden; the footer row itself stays in the list.
        footerContent.setVisibility(View.GONE);
        addFooterView(footer, null, false);

        // The list is its own scroll listener; a later setOnScrollListener call would replace it
        // and stop loading at the end.
        super.setOnScrollListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 是否允许下拉刷新
     */
    public void showHeader(boolean show) {
        headerEnabled = show;
        if (!show) {
            header.setVisiableHeight(0);
        }
    }

    /**
     * 是否显示"查看更多"尾部（还有下一页时显示）
     */
    public void showFooter(boolean show) {
        footerEnabled = show;
        footerContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新结束：头部显示成功或失败，稍后收起
     */
    public void headerFinished(boolean success) {
        header.setState(success ? XListViewHeader.STATE_SUCCESS : XListViewHeader.STATE_FAIL);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs RESULT_DELAY ms later, so the success or failure state is seen before the
                // header collapses.
                header.setVisiableHeight(0);
                header.setState(XListViewHeader.STATE_NORMAL);
            }
        }, RESULT_DELAY);
    }

    /**
     * 加载更多结束，尾部回到"查看更多"
     */
    public void footerFinished() {
        footerLoading = false;
        footerProgress.setVisibility(View.GONE);
        footerHint.setText("查看更多");
    }

    private void startLoadMore() {
        if (!footerEnabled || footerLoading || header.isRefreshing()) {
            return;
        }
        // The flag and hint are set before the callback, so a footerFinished called from inside it
        // still leaves the footer idle.
        footerLoading = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerHint.setText("正在加载...");
        if (callback != null) {
            callback.onFooterTriggerd();
        }
    }

    /**
     * 头部完全露出所需的高度；布局前内容高度为 0 时按 60dp 算
     */
    private int refreshHeight() {
        int height = header.getContentHeight();
        // At density 3 the fallback is 180px.
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position when this gesture's ACTION_DOWN was not seen here.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header grows while the finger pulls down, or while the header already shows,
                // so pushing up can shrink it. Meanwhile the list stays pinned to row 0.
                if (headerEnabled && !header.isRefreshing() && getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    // A 90px finger move changes the height by 50px.
                    header.setVisiableHeight((int) (header.getVisiableHeight() + deltaY / OFFSET_RADIO));
                    header.setState(header.getVisiableHeight() > refreshHeight()
                            ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (headerEnabled && getFirstVisiblePosition() == 0 && !header.isRefreshing()) {
                    // Past the threshold, the header is held at exactly refreshHeight while the
                    // refresh runs; otherwise it collapses.
                    if (header.getVisiableHeight() > refreshHeight()) {
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        header.setVisiableHeight(refreshHeight());
                        if (callback != null) {
                            callback.onHeaderTriggerd();
                        }
                    } else {
                        header.setVisiableHeight(0);
                    }
                }
                break;
        }
        // Events always reach ListView, so normal scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 用户滚动停在最后一项时自动加载下一页
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer rows, so this turns true once the footer
        // row shows: a first row of 5 plus 7 visible of 12 rows gives true.
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
