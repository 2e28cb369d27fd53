/*
 * Bottom sheet dialog with two wheels that pick a province and one of its cities from a loaded
 * city-list response, starting at positions the caller passes in. initData builds the name lists
 * from provinceJsons and from the province at provincePosition, and onActivityCreated loads the
 * wheels and selects those positions. Turning the province wheel reloads the city wheel from index
 * 0. Confirm reports both indexes and their entries to the listener, then dismisses.
 */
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
import com.app.huole.model.illegal.IllegalQueryCityListResponse;
import com.app.huole.widget.WheelView;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectShortCityDialog extends DialogFragment {

    /**
     * Starting wheel positions; provincePosition also picks which province's cities fill the city
     * wheel in initData.
     */
    int provincePosition;
    int cityPosition;

    OnSelectCityListener onSelectCityListener;

    /**
     * response is null until the city list has loaded. If it or its lists is null, provinceJsons
     * keeps its current value, which is null on a new instance, and the wheels stay empty. The
     * positions index lists and the chosen province's citys.
     */
    public SelectShortCityDialog instance(OnSelectCityListener onSelectCityListener, IllegalQueryCityListResponse response, int provincePosition, int cityPosition) {
        this.onSelectCityListener = onSelectCityListener;
        if (response != null && response.lists != null)
            provinceJsons = response.lists;
        this.provincePosition = provincePosition;
        this.cityPosition = cityPosition;
        return this;
    }

    WheelView wvDay, wvHour;
    TextView btnSelectCityCancel, btnSelectCity;
    /**
     * These start at 0 and change only in the wheel listeners, which remove the offset from the
     * wheel index.
     */
    int selectProvinceIndex = 0, selectCityIndex = 0;
    /**
     * Example: a wheel index of 3 gives list index 1; indexes below 2 are ignored.
     */
    final int DEFAULT_OFFSET = 2;
    List<IllegalQueryCityListResponse.ProvinceEntity> provinceJsons = null;
    List<IllegalQueryCityListResponse.CitysEntity> cityJsons = null;
    List<String> provinces = null, cities = null;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so the dialog is built with it.
        setStyle(STYLE_NORMAL, R.style.ActionSheetDialogWithoutPadding);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, bottom gravity and a transparent background make the dialog sit as a sheet
        // along the bottom edge.
        params.width = CommonApplication.getScreenWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置window背景
        View view = inflater.inflate(R.layout.dialog_short_city, null);
        view.setMinimumWidth(CommonApplication.getScreenWidth()); // 设置宽度
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvDay = (WheelView) view.findViewById(R.id.wvDay);
        wvHour = (WheelView) view.findViewById(R.id.wvHour);
        btnSelectCityCancel = (TextView) view.findViewById(R.id.btnSelectCityCancel);
        btnSelectCity = (TextView) view.findViewById(R.id.btnSelectCity);
        // Both buttons share one listener, which tells them apart by view id.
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
                if (selectedIndex >= DEFAULT_OFFSET) {
                    selectProvinceIndex = selectedIndex - DEFAULT_OFFSET;
                    // Switching province swaps in that province's cities and resets the city wheel
                    // and selectCityIndex to 0.
                    cityJsons = provinceJsons.get(selectProvinceIndex).citys;
                    parserCity(cityJsons);
                    wvHour.setItems(cities);
                    wvHour.setSeletion(0);
                    selectCityIndex = 0;
                }
            }
        });

        wvHour.setOffset(DEFAULT_OFFSET);
        wvHour.setItems(cities);
        wvHour.setSeletion(cityPosition);
        wvHour.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (selectedIndex >= DEFAULT_OFFSET) {
                    selectCityIndex = selectedIndex - DEFAULT_OFFSET;
                }

            }
        });

    }

    /**
     * If provinceJsons is empty or provincePosition is out of range, cityJsons stays null and the
     * city wheel gets an empty list.
     */
    public void initData() {
        parserProvince();
        if (!GenericUtil.isEmpty(provinceJsons) && provincePosition < provinceJsons.size())
            cityJsons = provinceJsons.get(provincePosition).citys;
        parserCity(cityJsons);
    }

    private void parserProvince() {
        if (provinces == null) provinces = new ArrayList<String>();
        provinces.clear();
        // With no province data the name list is left empty rather than filled.
        if (provinceJsons == null) return;
        for (IllegalQueryCityListResponse.ProvinceEntity provinceJson : provinceJsons) {
            provinces.add(provinceJson.province);
        }
    }

    private void parserCity(List<IllegalQueryCityListResponse.CitysEntity> cityJsons) {
        if (cities == null) cities = new ArrayList<String>();
        cities.clear();
        if (cityJsons == null) return;
        for (IllegalQueryCityListResponse.CitysEntity cityJson : cityJsons) {
            cities.add(cityJson.city_name);
        }
    }

    /**
     * Receives the chosen indexes together with their entries, so the caller can pass the indexes
     * back in as the starting positions next time.
     */
    public interface OnSelectCityListener {
        void onSelect(int provincePosition, IllegalQueryCityListResponse.ProvinceEntity provinceJson, int cityPosition, IllegalQueryCityListResponse.CitysEntity cityjson);
    }

    /**
     * Created as a field initializer, so it exists before onViewCreated attaches it to the
     * buttons.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSelectCityCancel:
                    dismiss();
                    break;
                case R.id.btnSelectCity:
                    if (SelectShortCityDialog.this.onSelectCityListener != null) {
                        // An empty list or an out-of-range index returns here without dismissing;
                        // with no listener, confirm only dismisses.
                        if (GenericUtil.isEmpty(provinceJsons) || selectProvinceIndex >= provinceJsons.size()) {
                            return;
                        }
                        if (GenericUtil.isEmpty(cityJsons) || selectCityIndex >= cityJsons.size()) {
                            return;
                        }
                        SelectShortCityDialog.this.onSelectCityListener.onSelect(
                                selectProvinceIndex, provinceJsons.get(selectProvinceIndex), selectCityIndex, cityJsons.get(selectCityIndex)
                        );
                    }
                    dismiss();
                    break;
            }
        }
    };
}
