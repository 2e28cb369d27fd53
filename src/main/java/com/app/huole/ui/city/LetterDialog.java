package com.app.huole.ui.city;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.app.huole.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with one wheel of the letters A–Z for the plate number's letter. Confirm passes the
 * chosen letter to OnSelectLetterListener. Uses the one-wheel layout of OneWheelSelectDialog.
 */
public class LetterDialog extends DialogFragment {
    final int DEFAULT_OFFSET = 2;

    WheelView wvDay;
    TextView btnSelectCityCancel, btnSelectCity;
    List<String> letters = new ArrayList<>();
    int selectIndex = 0;
    OnSelectLetterListener onSelectLetterListener;

    public interface OnSelectLetterListener {
        void onSelect(String letter);
    }

    /**
     * Set the listener before showing; returns this for chaining.
     */
    public LetterDialog instance(OnSelectLetterListener onSelectLetterListener) {
        this.onSelectLetterListener = onSelectLetterListener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogWithoutPadding);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonApplication.getScreenWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_one_wheel, null);
        view.setMinimumWidth(CommonApplication.getScreenWidth());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvDay = (WheelView) view.findViewById(R.id.wvDay);
        btnSelectCityCancel = (TextView) view.findViewById(R.id.btnSelectCityCancel);
        btnSelectCity = (TextView) view.findViewById(R.id.btnSelectCity);
        btnSelectCityCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectLetterListener != null) {
                    onSelectLetterListener.onSelect(letters.get(selectIndex));
                }
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        letters.clear();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        wvDay.setOffset(DEFAULT_OFFSET);
        wvDay.setItems(letters);
        wvDay.setSeletion(selectIndex);
        wvDay.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Indexes below the offset are padding rows.
                if (selectedIndex >= DEFAULT_OFFSET) {
                    selectIndex = selectedIndex - DEFAULT_OFFSET;
                }
            }
        });
    }
}
