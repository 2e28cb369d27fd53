package com.app.huole.widget.listener;

/**
 * Callback carrying only the clicked position, not the view or the item.
 */
public interface AdapterViewListener {

    /**
     * 列表项点击的回调
     * @param position 点击的列表位置
     */
    void onItemClick(int position);
}
