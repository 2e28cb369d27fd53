/*
 * Draws one dot per ViewPager page and a filled dot for the current page, sized from screen
 * density. setViewPager registers this view as the pager's page-change listener. onPageScrolled,
 * onPageSelected and onPageScrollStateChanged update the page, offset and scroll-state fields and
 * then call invalidate, and onDraw turns those fields into the filled dot's position. Each
 * callback is passed on to the listener set through setOnPageChangeListener. The dot count is read
 * from the pager's adapter at every measure and draw, so a changed count needs
 * notifyDataSetChanged to resize the view.
 */
package com.app.huole.widget.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播下方的圆点：每页一个空心圆，当前页实心。snap 为 true 时实心点只在翻页完成后跳到新页，
 * 否则随手指滑动平移。
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private static final int COLOR_PAGE = 0x88FFFFFF;
    private static final int COLOR_STROKE = 0xFF999999;
    private static final int COLOR_FILL = 0xFFFF7F00;

    /**
     * Each dot is painted twice, first filled with paintPage and then outlined with paintStroke;
     * paintFill draws the current page on top.
     */
    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels is 3dp, so 6px at density 2, and the dot centers sit 4 radii apart.
     */
    private final float radius;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * Page drawn in snap mode. Only onPageSelected, setViewPager and setCurrentItem change it,
     * never scrolling.
     */
    private int mSnapPage;
    private float mPageOffset;
    /**
     * Last state from onPageScrollStateChanged. It starts at 0, which is
     * ViewPager.SCROLL_STATE_IDLE.
     */
    private int mScrollState;
    private boolean mSnap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        paintPage.setStyle(Paint.Style.FILL);
        paintPage.setColor(COLOR_PAGE);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(density);
        paintStroke.setColor(COLOR_STROKE);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(COLOR_FILL);
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // After the adapter shrinks, this moves the pager and the dots to the last page;
        // setCurrentItem invalidates, so the next draw shows it.
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        float step = radius * 4;
        // 圆点整体水平居中、竖直居中
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - step * (count - 1)) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            canvas.drawCircle(cx, cy, radius, paintPage);
            canvas.drawCircle(cx, cy, radius, paintStroke);
        }
        // Example without snap: position 1 with offset 0.5 puts the fill halfway between dots 1
        // and 2.
        float fillX = left + (mSnap ? mSnapPage : mCurrentPage) * step;
        if (!mSnap) {
            fillX += mPageOffset * step;
        }
        canvas.drawCircle(fillX, cy, radius, paintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Width is the dot diameters plus one diameter of gap between neighbours: 5 pages at
        // radius 6 give 60 + 48 + 1 = 109px before padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * 2 * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mSnapPage = view.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Binding comes first because setCurrentItem throws while no pager is set.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = mSnapPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // The measured width depends on the page count, so a new layout is needed, not just a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mListener = onPageChangeListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the visible area, and positionOffset is its 0..1
        // fraction toward the next page.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // 拖动中由 onPageScrolled 更新；代码翻页（如自动轮播）时直接跳到新页
        if (mSnap || mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mSnapPage = position;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
