/*
 * Turns pages on a timer. scrollTask advances one page each interval on a main-thread Handler,
 * wrapping from the last page to the first. A press pauses the timer, and release or cancel
 * resumes it, but only if it was running at the press. A release that moved less than the touch
 * slop on both axes counts as a tap on the current page. setScrollFactgor swaps in a
 * DurationScroller so page changes slide more slowly or quickly.
 */
package com.app.huole.widget.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 广告轮播：每隔 interval 毫秒翻到下一页，最后一页之后回到第一页；手指按住时暂停。
 * 轻点（没有拖动）一页时回调 OnPageClickListener。
 */
public class AutoScrollViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager autoScrollPager, int position);
    }

    /**
     * Tasks run on the main thread, where setCurrentItem must be called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 2000;
    private boolean isAutoScroll;
    /** 按下时正在自动翻页，抬起后恢复 */
    private boolean stopByTouch;
    private float downX, downY;
    private final int touchSlop;
    private OnPageClickListener onPageClickListener;
    /**
     * Made at most once, by the first setScrollFactgor call; later calls only change its factor.
     */
    private DurationScroller scroller;

    public AutoScrollViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    /**
     * 自动翻页的滑动时长倍数，例如 5 表示比默认慢五倍
     */
    public void setScrollFactgor(double factor) {
        if (scroller == null) {
            // ViewPager 的滑动时长只能通过替换它的私有 Scroller 改变
            try {
                Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);
                Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
                interpolatorField.setAccessible(true);
                // Reuses ViewPager's own interpolator, so only the timing of the slide changes.
                scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
                scrollerField.set(this, scroller);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        scroller.factor = factor;
    }

    /**
     * @param delayTimeInMills 翻页间隔，也是第一次翻页前的等待
     */
    public void startAutoScroll(int delayTimeInMills) {
        interval = delayTimeInMills;
        startAutoScroll();
    }

    /**
     * 按上次的间隔开始自动翻页
     */
    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first means repeated start calls never leave two timers running.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With three pages and page 2 showing, (2 + 1) % 3 = 0, which returns to the first
                // page.
                int next = (getCurrentItem() + 1) % adapter.getCount();
                // 回到第一页时不做动画，避免倒着滑过所有页
                setCurrentItem(next, next != 0);
            }
            // Reschedules itself even when there are fewer than two pages, so paging starts once
            // enough pages appear.
            if (isAutoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled in dispatchTouchEvent, which sees every event before the pager or its children
        // act on it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (isAutoScroll) {
                    // Records that the touch did the stopping, so that on release a stopped timer
                    // is restarted only if it was running before.
                    stopByTouch = true;
                    stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a release within touchSlop of the press point on both axes; anything
                // longer counts as a swipe.
                if (onPageClickListener != null && getAdapter() != null
                        && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    onPageClickListener.onPageClick(this, getCurrentItem());
                }
                // fall through: 抬起和取消都恢复自动翻页
            case MotionEvent.ACTION_CANCEL:
                if (stopByTouch) {
                    stopByTouch = false;
                    startAutoScroll();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 列表头部滚出再滚回时会重新挂上窗口
        if (isAutoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // isAutoScroll stays as it was, so onAttachedToWindow can resume the timer when the view
        // returns.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * 把每次滑动的时长乘以 factor
     */
    private static class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll ViewPager starts through this scroller is stretched: a 200 ms slide
            // with factor 5 takes 1000 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
