/*
 * Shows a full-width sheet anchored to the bottom of the screen, with a single WheelView over a
 * list of strings, and reports the confirmed choice through OnSelectCityListener. The caller sets
 * it up with instance() before showing it. Then onCreateDialog applies the style, onCreateView
 * sizes the window and inflates the layout, onViewCreated binds the buttons, and onActivityCreated
 * fills the wheel. The wheel listener writes selectProvinceIndex, and the confirm click reads it
 * to pick an entry from provinces.
 */
package com.app.huole.dialog;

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
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class OneWheelSelectDialog extends DialogFragment {

    /**
     * Gap between the index the wheel reports and the provinces index; it is also passed to
     * setOffset, so both use the same value.
     */
    final int DEFAULT_OFFSET = 2;
    WheelView wvDay;

    TextView btnSelectCityCancel;

    TextView btnSelectCity;

    /**
     * Index into provinces that is sent on confirm; it starts at 0 and changes only when the wheel
     * listener fires.
     */
    int selectProvinceIndex = 0;

    List<String> provinces = new ArrayList<>();

    int lastSelectIndex;

    public interface OnSelectCityListener {
        void onSelect(int cityIndex, String city);
    }

    OnSelectCityListener onSelectCityListener;

    public OneWheelSelectDialog() {
    }

    /**
     * Stores the listener, the list and the starting index on this instance and returns it for
     * chaining. Call it before the dialog is shown, because onActivityCreated reads provinces and
     * lastSelectIndex.
     */
    public OneWheelSelectDialog instance(OnSelectCityListener onSelectCityListener, List<String> provinces, int lastSelectIndex) {
        this.onSelectCityListener = onSelectCityListener;
        this.provinces = provinces;
        this.lastSelectIndex = lastSelectIndex;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, because that call builds the dialog with
        // the theme set here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogWithoutPadding);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Window features must be requested before the view becomes the dialog's content, so this
        // runs first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wp = window.getAttributes();

        wp.width = CommonApplication.getScreenWidth();
        wp.gravity = Gravity.BOTTOM;
        window.setAttributes(wp);
        window.setGravity(Gravity.BOTTOM);
        // Fully transparent background, so only the inflated layout shows at the bottom of the
        // screen.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        View root = inflater.inflate(R.layout.dialog_one_wheel, null);
        root.setMinimumWidth(CommonApplication.getScreenWidth());
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvDay = (WheelView) view.findViewById(R.id.wvDay);
        btnSelectCityCancel = (TextView) view.findViewById(R.id.btnSelectCityCancel);
        btnSelectCity = (TextView) view.findViewById(R.id.btnSelectCity);
        btnSelectCityCancel.setOnClickListener(onClickListener);
        btnSelectCity.setOnClickListener(onClickListener);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wvDay.setOffset(DEFAULT_OFFSET);
        wvDay.setItems(provinces);
        wvDay.setSeletion(lastSelectIndex);
        wvDay.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The wheel index counts DEFAULT_OFFSET leading positions: with offset 2,
                // selectedIndex 4 gives provinces index 2, and indices 0 or 1 keep the previous
                // value.
                if (selectedIndex >= DEFAULT_OFFSET) {
                    selectProvinceIndex = selectedIndex - DEFAULT_OFFSET;
                }
            }
        });
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnSelectCityCancel:
                    dismiss();
                    break;
                case R.id.btnSelectCity:
                    // Confirm calls back only when a listener is set and the list is not empty.
                    // When selectProvinceIndex is greater than provinces.size(), the break skips
                    // dismiss and the dialog stays open.
                    if (onSelectCityListener != null &&
                            !GenericUtil.isEmpty(provinces)) {
                        if (selectProvinceIndex > provinces.size()) {
                            break;
                        }
                        onSelectCityListener.onSelect(selectProvinceIndex, provinces.get(selectProvinceIndex));
                    }
                    dismiss();
                    break;

            }
        }
    };
}
