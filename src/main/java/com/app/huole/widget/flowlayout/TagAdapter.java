package com.app.huole.widget.flowlayout;

import android.view.View;

/**
 * Supplies the tags of a TagFlowLayout: one view per data entry, made by getView.
 */
public abstract class TagAdapter<T> {

    public TagAdapter(T[] datas) {
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
