package com.app.huole.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout: one view per data entry, made by getView.
 */
public abstract class TagAdapter<T> {
    List<T> mTagDatas;

    public TagAdapter(T[] datas) {
        mTagDatas = new ArrayList<T>(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
