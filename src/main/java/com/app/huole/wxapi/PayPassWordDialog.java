/*
 * Shows a full-width, centered dialog for entering a payment password in a GridPasswordView, with
 * a close label and a submit button. The host sets two callbacks through Instance before showing
 * it. When every cell of the grid is filled, the password goes to the check callback. The submit
 * button only fires the click callback, so reading or clearing the password is left to the host,
 * which can reset the grid through clearPwd. Both keyboard helpers read the dialog window and
 * pswView, so they only work after the view has been created.
 */
package com.app.huole.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.CommonApplication;
import com.app.huole.widget.ViewListener;
import com.jungly.gridpasswordview.GridPasswordView;

public class PayPassWordDialog extends DialogFragment implements View.OnClickListener {

    private TextView tvClosed;
    private GridPasswordView pswView;
    /**
     * Receives the finished password from onInputFinish. It may stay null, and every use is
     * null-checked.
     */
    private ViewListener.OnCheckListener onCheckListener;
    /**
     * Fired by the submit button with no arguments, so the host must get the password another way,
     * such as through onCheckListener.
     */
    private ViewListener.OnClickListener onClickListener;
    boolean isFirst = true;

    /**
     * Stores both callbacks on this same instance and returns it, so the call can be chained
     * before show. The callbacks live only in fields and not in fragment arguments, so a fragment
     * recreated by the system starts with both null.
     */
    public PayPassWordDialog Instance(ViewListener.OnCheckListener onCheckListener,
                                      ViewListener.OnClickListener onClickListener) {
        this.onCheckListener = onCheckListener;
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate
        // rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The no-title feature has to be requested before the dialog gets its content, which
        // DialogFragment does with the view returned here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is made as wide as the screen and given a transparent background, so only the
        // inflated layout's own drawing is visible.
        layoutParams.width = CommonApplication.getScreenWidth();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With a null root, the layout's own root size attributes are dropped. The next line
        // forces the width back to screen width.
        View view = inflater.inflate(R.layout.dialog_pay_password, null);
        view.setMinimumWidth(CommonApplication.getScreenWidth());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvClosed = (TextView) view.findViewById(R.id.tvClosed);
        pswView = (GridPasswordView)view.findViewById(R.id.pswView);
        view.findViewById(R.id.btnPayPwdSubmit).setOnClickListener(this);
        tvClosed.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so pswView is already bound here.
        pswView.requestFocus();
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                if (onCheckListener != null) {
                    onCheckListener.onChecked(psw);
                }
                // After the password is handed over, the keyboard helper is called with true,
                // which sets the input mode, requests the keyboard for pswView and then toggles
                // it.
                showKeyboard(true);
            }
        });

        tvClosed.setOnClickListener(this);
        showKeyboard();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClosed:
                // The close label runs the same keyboard call before dismissing, so the window and
                // context must still be attached at that point.
                showKeyboard(true);
                dismiss();
                break;
            case R.id.btnPayPwdSubmit:
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
                break;
        }
    }

    public void clearPwd() {
        // The null check allows a call before onViewCreated has bound the grid; in that case
        // nothing happens.
        if (pswView != null) {
            pswView.clearPassword();
        }
    }

    /**
     * Marks the soft input as visible for the dialog window, asks the input method to show it for
     * pswView, then toggles it with HIDE_NOT_ALWAYS. getDialog and getContext must both be
     * non-null here.
     */
    public void showKeyboard() {
        getDialog().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(pswView, 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * With true this does the same as the no-argument version. With false it hides the keyboard
     * using pswView's window token, so pswView must already be bound.
     */
    public void showKeyboard(boolean isShow) {
        getDialog().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (isShow) {
            imm.showSoftInput(pswView, 0);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
        }
    }
}
