/*
 * Sets up an XRecyclerView list in one call: a vertical LinearLayoutManager, optional header and
 * footer views, pull-to-refresh styling with loading more turned off, the caller's loading
 * listener and a vertical divider between rows. The two shorter overloads pass null for the views
 * they lack, and the full overload skips adding any view that is null.
 */
package com.app.huole.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.huole.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecycleViewUtils {
    public static void initRecyclerView(Context context, XRecyclerView mRecyclerView, XRecyclerView.LoadingListener loadingListener){
        initRecyclerView(context, mRecyclerView, null, null, loadingListener );
    }

    public static void initRecyclerView(Context context, XRecyclerView mRecyclerView,
                                         View headerView, XRecyclerView.LoadingListener loadingListener){
        initRecyclerView(context, mRecyclerView, headerView, null, loadingListener );
    }

    public static void initRecyclerView(Context context, XRecyclerView mRecyclerView, View headerView,
                                         View footerView, XRecyclerView.LoadingListener loadingListener) {
        // A null context or list makes the call a no-op, so nothing is configured and no exception
        // is thrown.
        if (context == null) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setLayoutManager(getVerticalLinearLayoutManager(context ));
        if (headerView != null) {
            mRecyclerView.addHeaderView(headerView);
        }

        if (footerView != null) {
            mRecyclerView.addFootView(footerView);
        }

        mRecyclerView.setRefreshProgressStyle(22 );

        // Loading more is switched off, so only pull-to-refresh reaches the listener unless a
        // caller turns it back on after this call.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow );
        mRecyclerView.setLoadingListener(loadingListener);

        // Each call adds another decoration, so running this twice on the same list draws the
        // divider twice.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    /**
     * A new manager is built on every call, because a RecyclerView manager can be attached to only
     * one list.
     */
    public static LinearLayoutManager getVerticalLinearLayoutManager(Context context) {
        LinearLayoutManager verticalLinearLayoutManager = new LinearLayoutManager( context );
        verticalLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL );
        return verticalLinearLayoutManager;
    }
}
