/*
 * Callback pair for loading the first page or a further page by number.
 */
package com.app.huole.widget.listener;

public interface LoadDataCallBack {

    public void loadFirst(int page);

    public void loadMore(int page);
}
