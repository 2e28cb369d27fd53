/*
 * Bottom sheet showing a phone number with a card name and price, asking to confirm a top-up.
 * Instance stores the number, result and callback on the fragment and returns it, so it has to run
 * before the view is built; onCreateView sizes the window to full screen width at the bottom, and
 * onViewCreated fills the texts. The price button calls the callback, if any, then dismisses; the
 * close text only dismisses.
 */
package com.app.huole.dialog;

import android.app.Dialog;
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
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.CommonApplication;
import com.app.huole.model.fillin.FillInMobileResponse;
import com.app.huole.utils.NumberDataUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.ViewListener;

public class FillPhoneDialog extends DialogFragment implements View.OnClickListener {
    String number;

    private TextView tvClosed;
    private TextView tvFillInInfo;
    private TextView tvFillPrice;

    private ViewListener.OnClickListener onClickListener;
    FillInMobileResponse.ResultEntity result;

    public FillPhoneDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for ActionSheetDialogStyle to
        // take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
    }

    public FillPhoneDialog Instance(String phone, FillInMobileResponse.ResultEntity result, ViewListener.OnClickListener onClickListener) {
        this.number = phone;
        this.result = result;
        this.onClickListener = onClickListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is used with no null check, so the fragment must be shown as a dialog, not
        // embedded in a layout.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无头部
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The same full screen width is set as the view's minimum width below, so the content
        // spans the window.
        params.width = CommonApplication.getScreenWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);//dialog出现的位置
        window.setBackgroundDrawable(new ColorDrawable(0));//透明背景

        View view = inflater.inflate(R.layout.dialog_fill_phone, null);
        view.setMinimumWidth(CommonApplication.getScreenWidth());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvClosed = (TextView) view.findViewById(R.id.tvClosed);
        tvFillInInfo = (TextView) view.findViewById(R.id.tvFillInInfo);
        tvFillPrice = (TextView) view.findViewById(R.id.tvFillPrice);
        view.findViewById(R.id.tvFillInPrice).setOnClickListener(this);
        tvClosed.setOnClickListener(this);
        // With no result both texts keep what the layout gives them. Example: number "123" and
        // cardname "X" give "号码：123  X".
        if (result != null) {
            tvFillInInfo.setText(String.format("%s%s%s", "号码：", number + "  ", result.cardname));
            tvFillPrice.setText(TextUtil.getString("金额:", NumberDataUtil.format(result.inprice)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClosed:
                dismiss();
                break;
            case R.id.tvFillInPrice:
                // The callback runs before dismiss, while the dialog is still attached.
                if (onClickListener != null)
                    onClickListener.onClick();
                dismiss();
                break;
        }
    }
}
