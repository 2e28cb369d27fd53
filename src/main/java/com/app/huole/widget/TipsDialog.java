/*
 * Shows a prompt dialog whose title, message, optional input box and one or two buttons all come
 * from a Builder. Callers fill a Builder, attach it with builder(), then call show(); the static
 * showOneButtonDialog and showTwoButtonDialog overloads do all three steps. onCreateView sizes the
 * window to screen width, onViewCreated looks up the child views, and onActivityCreated reads the
 * builder to set texts, visibility and click handlers. Each button handler first calls the
 * matching builder listener, then dismisses the dialog.
 */
package com.app.huole.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.CommonApplication;

/**
 * 公共提示框类
 *
 */
public class TipsDialog extends DialogFragment {
    /**
     * These view fields are filled in onViewCreated and stay null until then, so the builder setup
     * in onActivityCreated has to run after it.
     */
    LinearLayout layoutMessage;
    private Button btnCancle;
    private Button btnConfirm;
    private TextView tvMessage;
    private View vBtnLine;
    CleanableEditText etEditContent;

    private View vLine;
    private LinearLayout llytCancle;
    private TextView tvTitle;

    @Override
    public Dialog getDialog() {
        setStyle(STYLE_NORMAL, R.style.dialog2);
        return super.getDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The no-title feature has to be requested before the dialog gets its content view, which
        // is why it is done here while the view is still being built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Screen width plus a transparent window background leaves the inflated layout to draw the
        // visible box and its margins.
        lp.width = CommonApplication.getScreenWidth();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.common_dialog_tips, null);
        // The layout is inflated with a null parent, so its own width params are dropped and the
        // minimum width restores the full screen width.
        view.setMinimumWidth(CommonApplication.getScreenWidth());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);

        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        etEditContent = (CleanableEditText) view.findViewById(R.id.etEditContent);
        llytCancle = (LinearLayout) view.findViewById(R.id.llyt_cancle);
        vBtnLine = view.findViewById(R.id.v_btn_line);
        vLine = view.findViewById(R.id.vLine);
        btnCancle = (Button) view.findViewById(R.id.tv_dialog_cancle);
        btnConfirm = (Button) view.findViewById(R.id.tv_dialog_comfirm);
        layoutMessage = (LinearLayout) view.findViewById(R.id.layoutMessage);
    }

    /**
     * The views are filled from the builder here. The builder must be set before show, or the
     * dialog closes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (builder != null) {
            // The input box is only ever made visible here and never hidden, so when showEdit is
            // off its state is whatever the layout sets.
            if (builder.showEdit) {
                etEditContent.setVisibility(View.VISIBLE);
            }

            boolean empty = TextUtils.isEmpty(builder.title);
            if (!empty) {
                tvTitle.setText(builder.title);
            }
            tvTitle.setVisibility(empty ? View.GONE : View.VISIBLE);

            // With no message, the message view, its line and the message background stay as the
            // layout defines them.
            if (!TextUtils.isEmpty(builder.message)) {
                tvMessage.setText(builder.message);
                tvMessage.setVisibility(View.VISIBLE);

                vBtnLine.setVisibility(View.VISIBLE);
                // empty picks the background: a title of "" with message "Saved" gives the top
                // piece, since the message is the top block, while title "Note" with the same
                // message gives the middle piece below the title.
                layoutMessage.setBackgroundResource(empty ? R.drawable.actionsheet_top_normal : R.drawable.actionsheet_middle_normal);
            }

            // An input box always gets two buttons; otherwise setPromptButton picks the one-button
            // layout, and every other case, including a builder with no buttons set, gets two
            // buttons.
            if (builder.showEdit) {
                setConfirmDialogClickListener();
            } else if (builder.isShowDefineButton) {
                setRightClickListener();
            } else {
                setConfirmDialogClickListener();
            }

            // cancelable governs back-press and outside-touch dismissal; the button clicks still
            // dismiss either way.
            setCancelable(builder.cancelable);
        } else {
            // The builder and its listeners are not kept when the system recreates the dialog, so
            // a restored dialog closes rather than show bare buttons.
            dismiss();
        }
    }

    /**
     * Two-button layout: a label is replaced only when non-empty, so "" keeps the layout's text.
     * It hides vBtnLine, undoing what the message branch turned on, and shows vLine and both
     * buttons.
     */
    private void setConfirmDialogClickListener() {
        if (!TextUtils.isEmpty(builder.leftButtonText)) {
            btnCancle.setText(builder.leftButtonText);
        }

        if (!TextUtils.isEmpty(builder.rightButtonText)) {
            btnConfirm.setText(builder.rightButtonText);
        }
        btnConfirm.setVisibility(View.VISIBLE);
        btnCancle.setVisibility(View.VISIBLE);
        vBtnLine.setVisibility(View.GONE);
        vLine.setVisibility(View.VISIBLE);
        llytCancle.setVisibility(View.VISIBLE);


        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.onConfirmListener != null) {
                    builder.onConfirmListener.onLeftClick();
                }
                dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.onConfirmListener != null) {
                    builder.onConfirmListener.onRightClick();
                }

                // With the input box on and both listeners set, onRightClick runs first and
                // onChecked then gets the typed text, before the dialog closes.
                if (builder.showEdit && builder.onCheckListener != null){
                    builder.onCheckListener.onChecked(etEditContent.getText().toString());
                }

                dismiss();
            }
        });
    }

    /**
     * One-button layout: only the confirm button is shown and both lines are hidden, while the
     * cancel button keeps the visibility the layout gives it; the click calls rightClickListener
     * and then dismisses.
     */
    private void setRightClickListener() {
        if (!TextUtils.isEmpty(builder.rightButtonText)) {
            btnConfirm.setText(builder.rightButtonText);
        }
        vBtnLine.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);
        llytCancle.setVisibility(View.VISIBLE);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.rightClickListener != null) {
                    builder.rightClickListener.onClick();
                }

                if (builder.showEdit && builder.onCheckListener != null){
                    builder.onCheckListener.onChecked(etEditContent.getText().toString());
                }
                dismiss();

            }
        });
    }

    /**
     * Holds everything the dialog shows; nothing is read until onActivityCreated, so the setters
     * may be called in any order before show.
     */
    public static class Builder {
        FragmentActivity activity;
        ViewListener.OnConfirmListener onConfirmListener;
        ViewListener.OnCheckListener onCheckListener;
        String leftButtonText;
        String rightButtonText;
        ViewListener.OnClickListener rightClickListener;
        String message;
        boolean showEdit = false;
        boolean cancelable = true;
        boolean isShowDefineButton = false;
        String title;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String text) {
            this.message = text;
            return this;
        }

        /**
         * Only one OnCheckListener is kept; it gets the input box text when the confirm button is
         * clicked.
         */
        public Builder showEdit(boolean isShowEdit, ViewListener.OnCheckListener onCheckListener) {
            this.showEdit = isShowEdit;
            this.onCheckListener = onCheckListener;
            return this;
        }

        /**
         * This does not clear isShowDefineButton, so after setPromptButton the one-button layout
         * still wins unless showEdit is on.
         */
        public Builder setConfirmButton(String leftButtonText, String rightButtonText, ViewListener.OnConfirmListener callback) {
            this.leftButtonText = leftButtonText;
            this.rightButtonText = rightButtonText;
            this.onConfirmListener = callback;
            return this;
        }

        /**
         * rightButtonText is shared with setConfirmButton, so whichever of the two runs last
         * decides the label.
         */
        public Builder setPromptButton(String rightButtonText, ViewListener.OnClickListener rightClickListener) {
            this.rightButtonText = rightButtonText;
            this.rightClickListener = rightClickListener;
            this.isShowDefineButton = true;
            return this;
        }

    }

    Builder builder;

    /**
     * Call this before show(); onActivityCreated reads the builder once, so a builder set after
     * the dialog is up does not refresh its views.
     */
    public TipsDialog builder(Builder builder) {
        this.builder = builder;
        return this;
    }

    /**
     * 只有标题与内容的对话框.
     */
    public static void showOneButtonDialog(FragmentActivity activity, String title, String text, ViewListener.OnClickListener rightClick, String rightBnt) {
        if (activity == null) return;
        TipsDialog.Builder builder = new TipsDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPromptButton(rightBnt, rightClick);
        // show() commits a fragment transaction, so the views are filled later, when the fragment
        // manager runs it, not before this method returns.
        new TipsDialog().builder(builder).show(activity.getSupportFragmentManager(), "OneButtonDialog");
    }

    public static void showOneButtonDialog(FragmentActivity activity, String text, ViewListener.OnClickListener rightClick, String rightBnt) {
        // An empty title hides the title view, and an empty button label keeps the layout's
        // default text.
        showOneButtonDialog(activity, "", text, rightClick, rightBnt);
    }

    public static void showOneButtonDialog(FragmentActivity activity, String title, String text, ViewListener.OnClickListener rightClick) {
        showOneButtonDialog(activity, title, text, rightClick, "");
    }

    public static void showOneButtonDialog(FragmentActivity activity, String text, ViewListener.OnClickListener rightClick) {
        showOneButtonDialog(activity, "", text, rightClick, "");
    }

    public static void showTwoButtonDialog(FragmentActivity activity, String title, String text, ViewListener.OnConfirmListener callback, String leftButtonText, String rightButtonText) {
        if (activity == null) return;
        TipsDialog.Builder builder = new TipsDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setConfirmButton(leftButtonText, rightButtonText, callback);
        new TipsDialog().builder(builder).show(activity.getSupportFragmentManager(), "TwoButtonDialog");
    }

    /**
     * 只有提示内容的对话框.
     */
    public static void showTwoButtonDialog(FragmentActivity activity, String text, ViewListener.OnConfirmListener callback) {
        // Empty strings keep the layout's default labels for both buttons.
        showTwoButtonDialog(activity, "", text, callback, "", "");
    }

    public static void showTwoButtonDialog(FragmentActivity activity, String text, ViewListener.OnConfirmListener callback, String leftButtonText, String rightButtonText) {
        showTwoButtonDialog(activity, "", text, callback, leftButtonText, rightButtonText);
    }

    /**
     * 只有标题、内容与双按钮的对话框。
     */
    public static void showTwoButtonDialog(FragmentActivity activity, String title, String text, ViewListener.OnConfirmListener callback) {
        showTwoButtonDialog(activity, title, text, callback, "", "");
    }

    /**
     * The listener is null, so the single button only closes the dialog.
     */
    public static void show(FragmentActivity context, String text) {
        showOneButtonDialog(context, text, null);
    }
}
