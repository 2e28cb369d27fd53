/*
 * Bottom sheet with four wheels for picking a start and an end time as hour and minute strings.
 * Fields hold each wheel's chosen index into hours or minutes; wheel callbacks update them, and
 * the confirm button hands the four strings to OnSelectCityListener. init builds the lists in
 * onActivityCreated, after onViewCreated has found the wheels and buttons, so with a listener set,
 * confirming before then returns without dismissing. Defaults pick 08:00 to 16:00.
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

public class FourWheelDialog extends DialogFragment {
    WheelView wvDay;
    WheelView wvHour;
    WheelView wvFour;
    WheelView wvMin;

    TextView btnSelectCityCancel;
    TextView btnSelectCity;

    OnSelectCityListener onSelectCityListener;
    /**
     * Indices into hours and minutes, not wheel positions: 8 and 16 pick "08" and "16", and both
     * minute indices start at 0, "00".
     */
    int startHourIndex = 8,
            startMinuteIndex = 0,
            endHourIndex = 16,
            endMinuteIndex;

    /**
     * Null until init runs; both hour wheels share hours and both minute wheels share minutes.
     */
    public List<String> minutes, hours;

    public FourWheelDialog() {
    }

    /**
     * Stores the callback on this fragment and returns it for chaining; without one, confirm just
     * dismisses.
     */
    public FourWheelDialog instance(OnSelectCityListener onSelectCityListener) {
        this.onSelectCityListener = onSelectCityListener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle runs just before super.onCreateDialog builds the dialog, so the padding-free
        // theme is in effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogWithoutPadding);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无头部
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonApplication.getScreenWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);//dialog出现的位置
        window.setBackgroundDrawable(new ColorDrawable(0));//透明背景

        View view = inflater.inflate(R.layout.dialog_four_wheel, null);
        view.setMinimumWidth(CommonApplication.getScreenWidth());
        return view;
    }

    /**
     * Passed to each wheel's setOffset and subtracted from every selectedIndex a wheel reports to
     * get back a list index.
     */
    final int DEFAULT_OFFSET = 2;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ids do not follow the roles: wvDay (wvOne) is the start hour, wvHour (whTwo) the
        // start minute, wvMin (wvThree) the end hour and wvFour the end minute.
        wvDay = (WheelView) view.findViewById(R.id.wvOne);
        wvHour = (WheelView) view.findViewById(R.id.whTwo);
        wvMin = (WheelView) view.findViewById(R.id.wvThree);
        wvFour = (WheelView) view.findViewById(R.id.wvFour);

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
                if (onSelectCityListener != null) {
                    // Only the start indices are compared with the list sizes; the end indices are
                    // used as the wheels left them. Returning here also skips dismiss, so the
                    // sheet stays open.
                    if (GenericUtil.isEmpty(hours)
                            || startHourIndex > hours.size()
                            || GenericUtil.isEmpty(minutes)
                            || startMinuteIndex > minutes.size()
                            ) {
                        return;
                    }

                    // Order is start hour, start minute, end hour, end minute, e.g. "08", "00",
                    // "16", "00" with the defaults.
                    onSelectCityListener.onSelect(hours.get(startHourIndex), minutes.get(startMinuteIndex), hours.get(endHourIndex), minutes.get(endMinuteIndex));
                }
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init must run before the setItems calls below, which take the new lists.
        init();

        wvDay.setOffset(DEFAULT_OFFSET);
        wvDay.setItems(hours);
        wvDay.setSeletion(startHourIndex);
        wvDay.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Reported positions below the offset are ignored and keep the last index;
                // otherwise, for example, 10 becomes index 8, "08".
                if (selectedIndex >= DEFAULT_OFFSET) {
                    startHourIndex = selectedIndex - DEFAULT_OFFSET;
                }
            }
        });

        wvHour.setOffset(DEFAULT_OFFSET);
        wvHour.setItems(minutes);
        wvHour.setSeletion(startMinuteIndex);
        wvHour.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (selectedIndex >= DEFAULT_OFFSET) {
                    startMinuteIndex = selectedIndex - DEFAULT_OFFSET;
                }
            }
        });

        wvMin.setOffset(DEFAULT_OFFSET);
        wvMin.setItems(hours);
        wvMin.setSeletion(endHourIndex);
        wvMin.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (selectedIndex >= DEFAULT_OFFSET) {
                    endHourIndex = selectedIndex - DEFAULT_OFFSET;
                }
            }
        });

        wvFour.setOffset(DEFAULT_OFFSET);
        wvFour.setItems(minutes);
        wvFour.setSeletion(endMinuteIndex);
        wvFour.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (selectedIndex >= DEFAULT_OFFSET) {
                    endMinuteIndex = selectedIndex - DEFAULT_OFFSET;
                }
            }
        });
    }

    public interface OnSelectCityListener {
        void onSelect(String startHour, String startMinute, String endHour, String endMinute);
    }


    /**
     * Builds zero-padded strings, 7 becoming "07" and 12 staying "12": hours "00" to "24" (25
     * items) and minutes "00" to "60" (61 items).
     */
    public void init() {
        hours = new ArrayList<>();
        minutes = new ArrayList<>();

        for (int i = 0; i < 25; i++) {
            hours.add(new StringBuilder().append((i > 9 ? "" : "0")).append(i).toString());
        }

        for (int i = 0; i < 61; i++) {
            minutes.add(new StringBuilder().append((i > 9 ? "" : "0")).append(i).toString());
        }
    }
}
