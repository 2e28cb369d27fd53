/*
 * Bottom sheet dialog with three linked wheels that pick a province, a city and a district from
 * the list held by CityListUtils. initData fills the name lists from the first province and its
 * first city, and onActivityCreated loads the wheels and sets their listeners. Turning the
 * province wheel reloads the city and district wheels from index 0; turning the city wheel reloads
 * only the districts. Confirm passes the three chosen entries to the listener set through instance
 * and then dismisses; cancel only dismisses.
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
import com.app.huole.model.local.CityListUtils;
import com.app.huole.model.local.ProvinceJson;
import com.app.huole.widget.WheelView;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCityListDialog extends DialogFragment {
    OnSelectCityListener onSelectCityListener;

    /**
     * Stores the listener and returns this so it can be chained after construction. With no
     * listener, confirm just dismisses.
     */
    public SelectCityListDialog instance(OnSelectCityListener onSelectCityListener) {
        this.onSelectCityListener = onSelectCityListener;
        return this;
    }

    /**
     * wvDay, wvHour and wvMin hold the province, city and district wheels, in that order.
     */
    WheelView wvDay, wvHour, wvMin;
    TextView btnSelectCityCancel, btnSelectCity;
    /**
     * Plain indexes into provinceJsons, cityJsons and districtInfos, with the wheel offset already
     * removed.
     */
    int selectProvinceIndex = 0, selectCityIndex = 0, selectDistrictIndex = 0;
    /**
     * Wheel indexes from onSelected include this offset. An index of 5 gives list index 3, and
     * indexes below 2 are ignored.
     */
    final int DEFAULT_OFFSET = 2;
    /**
     * provinceJsons is the list held by CityListUtils; cityJsons and districtInfos are the
     * sublists of the current province and city.
     */
    List<ProvinceJson> provinceJsons = null, cityJsons = null, districtInfos = null;
    List<String> provinces = null, cities = null, districtes = null;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog builds the dialog, so the dialog is created
        // with it.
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
        // Full screen width, bottom gravity and a transparent background make the dialog sit as a
        // sheet along the bottom edge.
        params.width = CommonApplication.getScreenWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置window背景
        View view = inflater.inflate(R.layout.dialog_select_city, null);
        view.setMinimumWidth(CommonApplication.getScreenWidth()); // 设置宽度
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvDay = (WheelView) view.findViewById(R.id.wvDay);
        wvHour = (WheelView) view.findViewById(R.id.wvHour);
        wvMin = (WheelView) view.findViewById(R.id.wvMin);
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
                if (SelectCityListDialog.this.onSelectCityListener != null) {
                    // Any empty list or out-of-range index returns here without calling the
                    // listener or dismissing.
                    if (GenericUtil.isEmpty(provinceJsons) || selectProvinceIndex >= provinceJsons.size()) {
                        return;
                    }
                    if (GenericUtil.isEmpty(cityJsons) || selectCityIndex >= cityJsons.size()) {
                        return;
                    }
                    if (GenericUtil.isEmpty(districtInfos) || selectDistrictIndex >= districtInfos.size()) {
                        return;
                    }
                    SelectCityListDialog.this.onSelectCityListener.onSelect(
                            provinceJsons.get(selectProvinceIndex), cityJsons.get(selectCityIndex), districtInfos.get(selectDistrictIndex)
                    );
                }
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        wvDay.setOffset(DEFAULT_OFFSET);
        wvDay.setItems(provinces);
        wvDay.setSeletion(0);
        wvDay.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (selectedIndex >= DEFAULT_OFFSET) {
                    selectProvinceIndex = selectedIndex - DEFAULT_OFFSET;
                    // A new province resets both lower indexes to 0 and fills the city and
                    // district wheels from its first city.
                    cityJsons = provinceJsons.get(selectProvinceIndex).city_info;
                    selectCityIndex = 0;
                    selectDistrictIndex = 0;
                    parserCity(cityJsons);
                    wvHour.setItems(cities);
                    wvHour.setSeletion(0);
                    districtInfos = cityJsons.get(0).district_info;
                    parserDistrict(districtInfos);
                    wvMin.setItems(districtes);
                    wvMin.setSeletion(0);
                }
            }
        });

        wvHour.setOffset(DEFAULT_OFFSET);
        wvHour.setItems(cities);
        wvHour.setSeletion(0);
        wvHour.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (selectedIndex >= DEFAULT_OFFSET) {
                    selectCityIndex = selectedIndex - DEFAULT_OFFSET;
                    // A new city changes only the districts; the chosen province stays as it is.
                    districtInfos = cityJsons.get(selectCityIndex).district_info;
                    selectDistrictIndex = 0;
                    parserDistrict(districtInfos);
                    wvMin.setItems(districtes);
                    wvMin.setSeletion(0);
                    wvMin.setSelectTextColor();
                }

            }
        });

        wvMin.setOffset(DEFAULT_OFFSET);
        wvMin.setItems(districtes);
        wvMin.setSeletion(0);
        wvMin.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (selectedIndex >= DEFAULT_OFFSET) {
                    selectDistrictIndex = selectedIndex - DEFAULT_OFFSET;
                }
            }
        });

    }

    /**
     * Must run before the wheels are given their items, because the name lists are built here. The
     * wheels open on the first province and its first city.
     */
    public void initData() {
        provinceJsons = CityListUtils.getInstance().provinceJsons;
        parserProvince();
        if (!GenericUtil.isEmpty(provinceJsons))
            cityJsons = provinceJsons.get(0).city_info;
        parserCity(cityJsons);
        if (!GenericUtil.isEmpty(cityJsons))
        districtInfos = cityJsons.get(0).district_info;
        parserDistrict(districtInfos);
    }

    private void parserProvince() {
        // Each parser creates its name list once and clears it on later calls, so the same list
        // object is handed to the wheel every time.
        if (provinces == null) provinces = new ArrayList<String>();
        provinces.clear();
        for (ProvinceJson provinceJson : provinceJsons) {
            provinces.add(provinceJson.area_name);
        }
    }

    private void parserCity(List<ProvinceJson> cityJsons) {
        if (cities == null) cities = new ArrayList<String>();
        cities.clear();
        for (ProvinceJson cityJson : cityJsons) {
            cities.add(cityJson.area_name);
        }
    }

    private void parserDistrict(List<ProvinceJson> districtInfos) {
        if (districtes == null) districtes = new ArrayList<String>();
        districtes.clear();
        for (ProvinceJson info : districtInfos)
            districtes.add(info.area_name);
    }

    /**
     * Receives the chosen province, city and district entries when confirm passes all three index
     * checks.
     */
    public interface OnSelectCityListener {
        void onSelect(ProvinceJson provinceJson, ProvinceJson cityjson, ProvinceJson area);
    }
}
