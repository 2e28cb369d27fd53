/*
 * Lists the three utility fee types and lets the user open a detail page for each one or pick a
 * city. initPageView builds a fixed water, electric and gas list and sends list taps to
 * WVPDetailActivity. It keeps the city label disabled until a location is known, either from the
 * saved preference or from a fresh lookup. A city chosen in CityListActivity comes back through
 * onActivityResult under CODE_CITY and replaces the label text.
 */
package com.app.huole.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.LocationPreference;
import com.app.huole.common.model.FeeItem;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.model.location.LocationInfo;
import com.app.huole.ui.CityListActivity;
import com.app.huole.ui.fee.WVPDetailActivity;
import com.app.huole.ui.home.adapter.ItemFeeAdapter;
import com.app.huole.utils.LocationMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 水电气
 */

public class WaterVaporPowerActivity extends BaseActivity {


    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvWaterCost)
    TextView tvWaterCost;
    @Bind(R.id.tVelectricCost)
    TextView tVelectricCost;
    @Bind(R.id.tvVaporCost)
    TextView tvVaporCost;
    @Bind(R.id.lvFeeCost)
    ListView lvFeeCost;


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_water_vapor_power;
    }

    @Override
    protected void initPageView() {
        super.initPageView();

        title_bar.setTitle("水电气");
        title_bar.showLeftNavBack();


        // Each item keeps its typeInt code next to its display name, and the whole FeeItem is sent
        // to the detail page as the feeItem extra.
        final List<FeeItem> list = new ArrayList<>();
        FeeItem item = new FeeItem();
        item.name="SampleUser";
        item.type=getString(R.string.water_cost);
        item.typename=item.type;
        item.typeInt=4;
        list.add(item);
        FeeItem item1 = new FeeItem();
        item1.name="SampleUser";
        item1.type=getString(R.string.electric_cost);
        item1.typename=item1.type;
        item1.typeInt=3;
        list.add(item1);
        FeeItem item2 = new FeeItem();
        item2.name="SampleUser";
        item2.type=getString(R.string.vapor_cost);
        item2.typename=item2.type;
        item2.typeInt=5;
        list.add(item2);
        // Declared final so the click listener reads items from this same adapter instance.
        final ItemFeeAdapter adapter = new ItemFeeAdapter(this);
        adapter.objects = list;
        lvFeeCost.setAdapter(adapter);
        lvFeeCost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 startActivity(new Intent(WaterVaporPowerActivity.this, WVPDetailActivity.class)
                                                         .putExtra("feeItem", adapter.getItem(position)));
                                             }
                                         }
        );

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(WaterVaporPowerActivity.this, CityListActivity.class).putExtra("type", 1), CODE_CITY);
            }
        });
        // The label stays disabled until setCity gets a usable location, so the city picker cannot
        // open first. If no usable location arrives, it stays disabled.
        tvCity.setEnabled(false);

        LocationInfo info = LocationPreference.getLocationInfo(WaterVaporPowerActivity.this);
        // With no saved location, a spinner is shown and a fresh location is requested. The
        // callback hides the spinner and then tries to set the city.
        if (info == null) {
            showCircleProgressDialog();
            LocationMapUtil.getInstance(this).getLocation(new LocationMapUtil.OnLocationListener() {

                @Override
                public void onLocationChangerListener(LocationInfo locatingInfo) {
                        /* 定位信息获取完成
                        * */
                    dismissCircleProgressDialog();
                    setCity(locatingInfo);
                }
            });
        } else {
            setCity(info);
        }
    }

    private void setCity(LocationInfo info){
        // When locationNotAvailable reports the info as unusable, the label text and its disabled
        // state are left untouched.
        if (!LocationMapUtil.locationNotAvailable(info)) {
            tvCity.setText(info.city);
            tvCity.setEnabled(true);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    /**
     * Being final with a constant initializer makes this a compile-time constant, which the case
     * label in onActivityResult requires.
     */
    final int CODE_CITY = 188;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, because the returned data is read only when the result is
        // RESULT_OK.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {

                case CODE_CITY:  //当前城市
                    CityEntity cityItem = (CityEntity) data.getSerializableExtra("cityItem");
                    if (cityItem != null) {
                        // Only the label text changes to the chosen area name.
                        tvCity.setText(cityItem.area_name);
                    }
                    break;
            }
        }
    }


}
