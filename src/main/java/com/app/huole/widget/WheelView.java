/*
 * Stacks one fixed-height TextView per entry inside a vertical LinearLayout within a ScrollView.
 * Scroll position and selectedIndex are tied by y = (selectedIndex − offset) × itemHeight.
 * onScrollChanged keeps the highlight following the scroll. On finger release, scrollCheck polls
 * until the scroll stops, then snaps to a row and reports it. setItems and setSeletion set the
 * index first and scroll after, with scrolling posted to run after layout.
 */
package com.app.huole.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直滚动的文字行，上下各留 offset 个空行，使选中行停在中间。
 * 滚动停下后对齐到一行，并把 (offset + 列表下标, 文字) 交给 OnWheelViewListener；
 * setSeletion 也会把新选中的行报给监听器（在下一轮消息里，所以随后才设的监听器也收得到）。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        /**
         * @param selectedIndex 含空行的下标，列表下标 = selectedIndex - offset
         */
        void onSelected(int selectedIndex, String item);
    }

    private static final int COLOR_NORMAL = 0xFFBBBBBB;
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int ITEM_HEIGHT_DP = 40;
    /**
     * Milliseconds between checks of whether scrolling, including a fling, has stopped.
     */
    private static final int CHECK_DELAY = 50;

    private LinearLayout container;
    /** 含上下空行的全部文字 */
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    /** items 中的下标（含空行） */
    private int selectedIndex = 1;
    private int itemHeight;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Row height in pixels; 40 dp at density 3 is 120 px. onMeasure, the scroll arithmetic and
        // row layout all use this one value.
        itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 上下空行数，须在 setItems 之前设置
     */
    public void setOffset(int offset) {
        this.offset = offset;
        // Also moves the selection to the first real row, the first index after the blank rows.
        selectedIndex = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * 复制列表并重建各行；原选中行超出新列表时落到最后一行
     */
    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        // Blank rows at both ends let the first and last real rows scroll to the centre. With
        // offset 1 and five strings, items holds 7 entries and real rows are indexes 1 to 5.
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        container.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setText(item);
            container.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // The last real row; with offset 1 and five strings that is 1 + 5 − 1 = 5. An empty list
        // yields offset, so the clamps below keep the index at offset.
        int last = Math.max(offset, offset + list.size() - 1);
        if (selectedIndex > last) {
            selectedIndex = last;
        }
        if (selectedIndex < offset) {
            selectedIndex = offset;
        }
        // Jumps without animation, because a new list should appear already at its selection.
        scrollToSelected(false);
        setSelectTextColor();
        requestLayout();
    }

    /**
     * 选中列表中的第 position 项（不含空行）并通知监听器
     */
    public void setSeletion(int position) {
        // 超出列表时落到首行或末行
        selectedIndex = Math.max(offset, Math.min(position + offset, items.size() - offset - 1));
        scrollToSelected(true);
        setSelectTextColor();
        // The callback is posted to a later message, so a listener set right after this call still
        // receives it.
        post(new Runnable() {
            @Override
            public void run() {
                notifySelected();
            }
        });
    }

    /**
     * 按当前选中行重设各行文字颜色
     */
    public void setSelectTextColor() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tv = (TextView) container.getChildAt(i);
            // Container children line up one-to-one with items, so the child index can be compared
            // with selectedIndex directly.
            tv.setTextColor(i == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void scrollToSelected(final boolean smooth) {
        // The blank rows above mean this y leaves the selected row in the middle: selectedIndex 3,
        // offset 1 and 120 px rows give y = 240.
        final int y = (selectedIndex - offset) * itemHeight;
        // Posted so the scroll runs after the rows have been added and laid out.
        post(new Runnable() {
            @Override
            public void run() {
                if (smooth) {
                    smoothScrollTo(0, y);
                } else {
                    scrollTo(0, y);
                }
            }
        });
    }

    private void notifySelected() {
        // 空行不算选中：列表为空时不回调
        if (onWheelViewListener != null && selectedIndex >= offset && selectedIndex < items.size() - offset) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * With offset 1 and 120 px rows the view is 3 × 120 = 360 px tall, whatever height the parent
     * offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定为 offset*2+1 行
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The centre row is whichever the scroll position is nearest: t = 170 with 120 px rows
        // rounds 1.42 down to 1, so index 2 with offset 1. Only the highlight changes here, and
        // the listener is not called.
        int index = Math.round(t / (float) itemHeight) + offset;
        if (index != selectedIndex && index >= offset && index < items.size() - offset) {
            selectedIndex = index;
            setSelectTextColor();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            // Any pending check is removed before posting, so repeated releases leave only one
            // polling loop.
            removeCallbacks(scrollCheck);
            postDelayed(scrollCheck, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 等滚动（含惯性）停下后对齐到最近一行并通知监听器
     */
    private final Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // The position is still changing, so the scroll has not settled yet; this check runs
            // again after another CHECK_DELAY.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // Snaps to the nearest row: y = 250 with 120 px rows gives round(2.08) = 2, so the
            // view settles at 240 and selectedIndex becomes 3 when offset is 1.
            int row = Math.round(y / (float) itemHeight);
            // Equal to the number of real rows minus one, so the snap never lands on a blank row;
            // with no real rows it stays at 0.
            int maxRow = Math.max(0, items.size() - offset * 2 - 1);
            row = Math.max(0, Math.min(row, maxRow));
            selectedIndex = row + offset;
            // Only scrolls when the view is off the row boundary; the listener is called at once,
            // without waiting for that scroll to finish.
            if (row * itemHeight != y) {
                smoothScrollTo(0, row * itemHeight);
            }
            setSelectTextColor();
            notifySelected();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending check from running after the view has left the window.
        removeCallbacks(scrollCheck);
        super.onDetachedFromWindow();
    }
}
