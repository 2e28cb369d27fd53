/*
 * Groups the small callback interfaces the widgets take, such as TipsDialog's button and input
 * callbacks; each has one or two methods and no shared state.
 */
package com.app.huole.widget;

public class ViewListener {
    public interface OnClickListener {
        void onClick();
    }

    public interface  OnIntClickListener{
        void onClick(int type);
    }

    public interface OnCheckListener {
        void onChecked(String content);
    }

    public interface onCheckDoubleValueListener{
        void onChecked(String content, long account);
    }

    public interface OnConfirmListener {
        void onLeftClick();

        void onRightClick();
    }


    public interface OnIntConfirmListener{
        void onLeftClick(int flag);

        void onRightClick(int flag);
    }
}
