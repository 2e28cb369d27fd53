/*
 * Provides a title bar view that inflates its own layout into itself and offers setters for a left
 * button, a centered title and a right button. init runs from both constructors, so the child view
 * fields are set before any setter can be called. The setters change text, color, compound
 * drawables, background and visibility directly on those child views, and click listeners go
 * straight to the left and right buttons.
 */
package com.app.huole.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;

/**
 * 类说明:自定义Titlebar
 */
public class TitleBar extends RelativeLayout {
    public Button btn_left;
    public Button btn_right;
    protected RelativeLayout layoutTitleBar;
    protected TextView tv_center_text;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root makes the layout's views children of this
        // RelativeLayout, which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);
        this.btn_left = (Button) findViewById(R.id.btn_left);
        this.tv_center_text = (TextView) findViewById(R.id.tv_center_text);
        this.btn_right = (Button) findViewById(R.id.btn_right);
        layoutTitleBar = (RelativeLayout) findViewById(R.id.layoutTitleBar);
    }

    /**
     * 设置左侧返回
     */
    public void setLeftTextLeftDrawable(String text, int baseLeftDrawableId) {
        btn_left.setText(text);
        btn_left.setTextColor(getResources().getColor(R.color.white));
        // The id goes to the left slot and 0 clears the other three, so a drawable set earlier on
        // another side is removed.
        btn_left.setCompoundDrawablesWithIntrinsicBounds(baseLeftDrawableId, 0, 0, 0);
    }

    public void setLeftTextRightDrawable(String text, int rightDrawableId) {
        btn_left.setText(text);
        // The drawable goes on the right and the left slot is cleared, so this replaces an earlier
        // back arrow.
        btn_left.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableId, 0);
    }

    public void setLeftNavBack(String text) {
        setLeftTextLeftDrawable(text, R.drawable.ic_back);
    }

    /**
     * An empty label leaves just the back arrow on the left button.
     */
    public void showLeftNavBack() {
        showLeftNavBack("");
    }

    public void setWhiteTitle() {
        layoutTitleBar.setBackgroundResource(R.drawable.bg_linearlayout_bottom);
        tv_center_text.setTextColor(getResources().getColor(R.color.text_color_333333));
    }

    public void setGreenTitle(String title) {
        setTitle(title);
        btn_left.setTextColor(getResources().getColor(R.color.white));
        tv_center_text.setTextColor(getResources().getColor(R.color.white));
        layoutTitleBar.setBackgroundColor(getResources().getColor(R.color.common_title_bar_bg));
    }

    public void showLeftNavBack(String text) {
        setLeftTextLeftDrawable(text, R.drawable.ic_back);
    }

    public void setRightButton(String text, int buttonRes) {
        btn_right.setText(text);
        // A buttonRes of 0 clears every drawable, which the one-argument overload below uses for a
        // text-only button.
        btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, buttonRes, 0);
        btn_right.setVisibility(View.VISIBLE);
    }

    /**
     * color is a resolved color value, not a resource id.
     */
    public void setRightText(String str, int color){
        btn_right.setText(str);
        btn_right.setTextColor(color);
        btn_right.setVisibility(View.VISIBLE);
    }

    public void setRightText(String str){
        // Visibility changes only from GONE, so a button made INVISIBLE stays invisible, unlike
        // the other right-side setters.
        if (btn_right.getVisibility() == View.GONE){
            btn_right.setVisibility(View.VISIBLE);
        }

       btn_right.setText(str);
    }

    public void setRightButton(String text) {
        setRightButton(text, 0);
    }

    public void setTitle(int titleTextId) {
        tv_center_text.setText(titleTextId);
    }
    public void setTitle(String titleText) {
        tv_center_text.setText(titleText);
    }

    public void setTitleWhite(String titleText) {
        setTitle(titleText);
        tv_center_text.setTextColor(getResources().getColor(R.color.white));
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        btn_left.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        btn_right.setOnClickListener(listener);
    }

    /**
     * Both getters hand back the Button typed as a TextView.
     */
    public TextView getLeftView() {
        return btn_left;
    }

    public TextView getRightView() {
        return btn_right;
    }

}
