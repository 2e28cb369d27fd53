/*
 * Shows a star rating with a score label and an order-count label, with setters for their text,
 * colors and visibility. Every constructor inflates the same child layout, so the widget works
 * whether it is built in code or from XML.
 */
package com.app.huole.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.huole.R;

public class RatingBarRelativeLayout extends LinearLayout {

    private RatingBar tvStars;//⭐
    private TextView tvScore;//评分
    private TextView tvOrderCount;//订单量

    public RatingBarRelativeLayout(Context context) {
        super(context);
        init();
    }

    public RatingBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RatingBarRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatingBarRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with a null root drops the layout's own root layout params; addView then
        // attaches it with this LinearLayout's defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_rating_stars, null);
        tvStars = (RatingBar) view.findViewById(R.id.rbStart);
        tvScore = (TextView) view.findViewById(R.id.tvStatsContent);
        tvOrderCount = (TextView) view.findViewById(R.id.tvOrderCount);
        addView(view);
    }

    /**
     * 设置背景颜色
     *
     * @param colorId
     */
    public void setRateBgColor(int colorId) {
        // Expects an ARGB color value, not a resource id, since it goes straight to
        // setBackgroundColor.
        tvScore.setBackgroundColor(colorId);
    }

    // 设置订单量是否可见
    public void setOrderCountVisiable(int isVisiable) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        tvOrderCount.setVisibility(isVisiable);
    }

    /**
     * 设置是否透明
     */
    public void setTransparent() {
        // Color 0 is fully transparent in ARGB.
        tvScore.setBackgroundColor(0);
    }

    /***
     * 设置字体颜色
     *
     * @param color
     */
    public void setFontColor(int color) {
        tvScore.setTextColor(color);
        // Also sets the score text to 16 scaled pixels on every call.
        tvScore.setTextSize(16);
    }

    /**
     * 初始化基本信息
     *
     * @param rate
     * @param content
     */
    public void initData(int rate, String content) {
        tvScore.setText(content);
        // The int is widened to the float rating, so half stars cannot be set through this method.
        tvStars.setRating(rate);
    }

    /**
     * 设置评分分数是否隐藏
     *
     * @param isVisty
     */
    public void setScoreVisible(int isVisty) {
        tvScore.setVisibility(isVisty);
    }

}
