/*
 * Adds no behaviour of its own: tags are measured and wrapped into rows exactly as FlowLayout does
 * it.
 */
package com.app.huole.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * FlowLayout that holds tags.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
