/*
 * A bottom-sheet dialog with two wheels lets the user pick a date and, in one mode, a second
 * string from a list the caller supplies. It reports the choice through OnSelectCityListener.
 * Callers pick the mode with one of the instance methods, then show the fragment.
 * onActivityCreated calls initData to build the date list and fills both wheels. Wheel listeners
 * track the chosen indexes, and the confirm button passes the chosen entries to the listener
 * before dismissing.
 */
package com.app.huole.ui.dialog;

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
import com.app.huole.utils.DateUtil;
import com.app.huole.widget.WheelView;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectTimeDialog extends DialogFragment {

    TextView btnSelectCityCancel, btnSelectCity;
    WheelView wvDay;
    WheelView wvHour;
    OnSelectCityListener onSelectCityListener;
    /**
     * Indexes into provinces and citys, already corrected for the wheel offset; both start at 0.
     */
    int selectProvinceIndex = 0, selectCityIndex = 0;
    int provincePosition, cityPosition;
    final int DEFAULT_OFFSET = 2;
    List<String> provinces = null;
    List<String> citys = null;
    boolean isWuye;

    /**
     * Two-wheel mode: the caller's list fills the second wheel and both starting positions are
     * given; the list reference is stored, not copied.
     */
    public SelectTimeDialog instance(OnSelectCityListener onSelectCityListener, int provincePosition, int cityPosition, List<String> cityarr) {
        this.onSelectCityListener = onSelectCityListener;
        this.provincePosition = provincePosition;
        this.cityPosition = cityPosition;
        this.citys = cityarr;
        return this;
    }

    /**
     * Sets isWuye, so the second wheel is left empty and the listener gets "" as its second value;
     * cityPosition here becomes the starting selectProvinceIndex, not the second wheel's position.
     */
    public SelectTimeDialog instance(OnSelectCityListener onSelectCityListener, int index, int cityPosition) {
        this.onSelectCityListener = onSelectCityListener;
        this.provincePosition = index;
        this.selectProvinceIndex = cityPosition;
        isWuye = true;
        return this;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle is called before super so the dialog that super builds uses this style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogWithoutPadding);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The title feature is requested before any content is added to the window, as Android
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonApplication.getScreenWidth();
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        // A zero colour drawable makes the window background transparent, so only the inflated
        // layout shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_short_city, null);
        view.setMinimumWidth(CommonApplication.getScreenWidth());
        return view;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnSelectCityCancel:
                    SelectTimeDialog.this.dismiss();
                    break;
                case R.id.btnSelectCity:
                    if (null != onSelectCityListener) {
                        // With no dates or an out-of-range index, a confirm tap does nothing and
                        // the dialog stays open.
                        if (GenericUtil.isEmpty(provinces) || selectProvinceIndex >= provinces.size()) {
                            break;
                        }
                        if (isWuye) {
                            onSelectCityListener.onSelect(provinces.get(selectProvinceIndex), "");
                        } else {
                            // In two-wheel mode the same applies to an empty or too-short second
                            // list.
                            if (GenericUtil.isEmpty(citys) || selectCityIndex >= citys.size()) {
                                break;
                            }
                            onSelectCityListener.onSelect(provinces.get(selectProvinceIndex), citys.get(selectCityIndex));
                        }
                    }
                    SelectTimeDialog.this.dismiss();
                    break;
            }
        }
    };


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvDay = (WheelView) view.findViewById(R.id.wvDay);
        wvHour = (WheelView) view.findViewById(R.id.wvHour);

        btnSelectCityCancel = (TextView) view.findViewById(R.id.btnSelectCityCancel);
        btnSelectCity = (TextView) view.findViewById(R.id.btnSelectCity);
        btnSelectCityCancel.setOnClickListener(onClickListener);
        btnSelectCity.setOnClickListener(onClickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        wvDay.setOffset(DEFAULT_OFFSET);
        wvDay.setItems(provinces);
        wvDay.setSeletion(provincePosition);
        wvDay.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Wheel indexes below the offset are ignored and the previous choice is kept;
                // otherwise, for example, selectedIndex 5 becomes list index 3.
                if (selectedIndex >= DEFAULT_OFFSET) {
                    //下标偏移2个，和偏移一致
                    selectProvinceIndex = selectedIndex - DEFAULT_OFFSET;
                    // Picking a new date resets the second wheel and its index to the first entry.
                    wvHour.setSeletion(0);
                    selectCityIndex = 0;
                }

            }
        });
        wvHour.setOffset(DEFAULT_OFFSET);
        // citys is null until the caller's time list has loaded, and always in single-wheel mode.
        wvHour.setItems(citys != null ? citys : new ArrayList<String>());
        wvHour.setSeletion(cityPosition);
        wvHour.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (selectedIndex >= DEFAULT_OFFSET) {
                    //下标偏移2个，和偏移一致
                    selectCityIndex = selectedIndex - DEFAULT_OFFSET;
                }
            }
        });
    }

    /***
     * 生成可选日期列表
     */
    public void initData() {
        // isWuye mode starts three months before today and adds a day before each entry, giving
        // 250 days beginning the day after that date; the other mode gives 7 days starting today.
        if (isWuye) {
            Calendar ca = Calendar.getInstance();
            ca.setTime(new Date());
            ca.add(Calendar.MONTH, -3);
            provinces = new ArrayList<>();
            for (int i = 0; i < 250; i++) {
                ca.add(Calendar.DAY_OF_MONTH, 1);
                Date d = ca.getTime();
                provinces.add(DateUtil.getShortYearFromDate(d));
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            provinces = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                provinces.add(DateUtil.getShortYearFromDate(calendar.getTime()));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    public interface OnSelectCityListener {
        void onSelect(String province, String city);
    }
}
