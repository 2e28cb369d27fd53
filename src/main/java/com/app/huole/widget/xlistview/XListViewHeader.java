/*
 * Pull-down header for a list: a zero-height, bottom-aligned container whose height the caller
 * drives through setVisiableHeight, while setState swaps between the arrow, a progress spinner and
 * result text. setState moves through normal, ready, refreshing, success and fail, flipping the
 * arrow up or down at the ready boundary and showing the time of the last successful refresh under
 * the hint. The success state is the only place the last-update time is stamped, so the time line
 * stays hidden until a refresh first succeeds. Height and state are set separately, and the caller
 * must keep them consistent.
 */
package com.app.huole.widget.xlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 顶部刷新
 */
public class XListViewHeader extends LinearLayout {

    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView hintView;
    private TextView timeView;
    private RelativeLayout contentView;
    private static final int DEFAULT_HINT_COLOR = 0xFF333333;
    private static final int DEFAULT_TIME_COLOR = 0xFF666666;

    /**
     * Shared by every header instance; formats the last refresh time as year-month-day
     * hour:minute.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat sSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Reused for each time update instead of allocating a new Date every time.
     */
    private Date date = null;
    /**
     * Milliseconds of the last successful refresh; 0 means none yet and keeps the time line
     * hidden.
     */
    private long lastUpdateTime = 0;

    // -- header view state
    public final static int STATE_NORMAL = 0;// 普通状态
    public final static int STATE_READY = 1;// 准备刷新状态
    public final static int STATE_REFRESHING = 2;// 刷新状态
    public final static int STATE_SUCCESS = 3;// 刷新成功
    public final static int STATE_FAIL = 4;// 刷新失败

    private int curState = STATE_NORMAL;// 当前状态

    private Animation rotateUpAnim;// 箭头向上旋转动画
    /**
     * Milliseconds for each arrow flip, in either direction.
     */
    private final int ROTATE_ANIM_DURATION = 180;

    private Animation rotateDownAnim;// 箭头向下旋转动画

    /**
     * Holds the last height that was set, not a measured height.
     */
    private int visiableHeight;// 头部可见的高度
    private LinearLayout container;


    public XListViewHeader(Context context) {
        super(context);
        date = new Date();
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        date = new Date();
        initView(context);
    }

    /**
     * 初始化方法
     */
    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Inflated without a parent, so the zero-height params passed to addView below control its
        // size rather than the layout root's own params.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, lp);
        // Bottom gravity places the container at this header's lower edge.
        setGravity(Gravity.BOTTOM);

        contentView = (RelativeLayout) findViewById(R.id.xlistview_header_content);

        arrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        hintView.setTextColor(DEFAULT_HINT_COLOR);
        timeView = (TextView) findViewById(R.id.xlistview_header_time);
        timeView.setTextColor(DEFAULT_TIME_COLOR);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Rotates the arrow half a turn counter-clockwise about its center; fillAfter keeps it
        // flipped after the 180 ms run ends.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateUpAnim.setFillAfter(true);
        // Reverse flip from -180 back to 0, used when dropping from ready to normal.
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateDownAnim.setFillAfter(true);
        // Before layout, getHeight() reports 0, so this starts at 0, matching the zero-height
        // params above.
        visiableHeight = container.getHeight();
    }

    /**
     * Applies a state change in two passes: first arrow and spinner visibility, then hint and time
     * text. curState is updated last so each case can still read the previous state.
     */
    public void setState(int state) {
        // Repeating the current state is a no-op, so no animation restarts.
        if (state == curState) {
            return;
        }

        // Refreshing shows only the spinner, success and fail hide both, and every other value,
        // normal and ready included, shows only the arrow.
        if (state == STATE_REFRESHING) { // 显示进度
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else if (state != STATE_SUCCESS && state != STATE_FAIL) { // 显示箭头图片
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // Only a drop from ready animates the arrow back down; coming from success or
                // fail, the arrow was cleared earlier and simply reappears unrotated.
                if (curState == STATE_READY) {
                    arrowImageView.startAnimation(rotateDownAnim);
                }
                if (curState == STATE_REFRESHING) {
                    arrowImageView.clearAnimation();
                }
                hintView.setText(R.string.xlistview_header_hint_normal);
                // 最后刷新时间
                setTimeView(lastUpdateTime);
                break;
            case STATE_READY:
                if (curState != STATE_READY) {
                    arrowImageView.clearAnimation();
                    // clearAnimation runs first so a running down-flip does not leave the arrow
                    // mid-turn before the up-flip starts.
                    arrowImageView.startAnimation(rotateUpAnim);
                    hintView.setText(R.string.xlistview_header_hint_ready);
                }
                // 最后刷新时间
                setTimeView(lastUpdateTime);
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.xlistview_header_hint_loading);
                // 最后刷新时间
                setTimeView(lastUpdateTime);
                break;
            case STATE_SUCCESS:
                hintView.setText(R.string.xlistview_footer_hint_success);
                // The only point that records a refresh time; later normal, ready and refreshing
                // states all show this value.
                lastUpdateTime = System.currentTimeMillis();
                setTimeView(lastUpdateTime);
                break;
            case STATE_FAIL:
                hintView.setText(R.string.xlistview_footer_hint_fail);
                // Failure hides the time line but keeps lastUpdateTime, so the next normal or
                // ready state shows the previous success time again.
                timeView.setVisibility(View.GONE);
                break;

        }


        curState = state;
    }

    /**
     * 设置下拉刷新view高度
     *
     * @param height 高度
     */
    public void setVisiableHeight(int height) {
        // Negative heights clamp to 0, e.g. -15 becomes 0, so the container collapses instead of
        // getting a negative height.
        if (height < 0) {
            height = 0;
        }
        visiableHeight = height;
        // Reuses the params set in initView; assigning them back requests a new layout at the new
        // height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * 获取下拉刷新view高度
     *
     * @return height 高度
     */
    public int getVisiableHeight() {
        // Returns the stored value, which can differ from the container's laid-out height until
        // the next layout pass.
        return visiableHeight;
    }

    /**
     * 内容高度
     *
     * @return 高度
     */
    public int getContentHeight() {
        // Measured height of the inner content; 0 until it has been laid out.
        return contentView.getHeight();
    }

    /**
     * 设置显示状态
     *
     * @param visibility 可见性
     */
    public void setContentVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    public boolean isRefreshing() {
        return curState == STATE_REFRESHING;
    }


    /**
     * When a refresh has happened, formats the time into the last-time string resource and shows
     * it; otherwise hides the line.
     */
    private void setTimeView(long lastUpdate) {
        if (lastUpdate > 0) {
            date.setTime(lastUpdate);
            String time = getResources().getString(R.string.xlistview_header_last_time, sSDF.format(date));
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(time);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    public void setHintTextColor(int color) {
        hintView.setTextColor(color);
    }

    public void setTimeTextColor(int color) {
        timeView.setTextColor(color);
    }

}
