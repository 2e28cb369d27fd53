package com.app.huole.widget.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list comes to rest with its last item visible. Works with
 * LinearLayoutManager and GridLayoutManager (a subclass of it).
 */
public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;
    private LodeMoreCallBack callBack;
    private int lastVisibleItem;

    public RecyclerViewOnScroll(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, LodeMoreCallBack callBack) {
        this.adapter = adapter;
        this.callBack = callBack;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // An empty list has nothing to continue from.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null && callBack != null
                && adapter.getItemCount() > 0 && lastVisibleItem + 1 == adapter.getItemCount()) {
            callBack.LodeMore();
        }
    }
}
