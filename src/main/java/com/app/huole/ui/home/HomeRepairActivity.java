/*
 * Shows a repair entry screen with a city label and two choices, each opening another screen.
 * initPageView fills the city from a stored location when one exists. Otherwise it requests a
 * location behind a progress dialog and fills the city from the callback. Tapping the city opens
 * the city list for a result, and onActivityResult then replaces the label with the returned area
 * name.
 */
package com.app.huole.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.LocationPreference;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.model.location.LocationInfo;
import com.app.huole.ui.CityListActivity;
import com.app.huole.ui.repair.PublicRepairActivity;
import com.app.huole.utils.LocationMapUtil;

/**
 * 维修
 */
public class HomeRepairActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tvRepairPublic)
    TextView tvRepairPublic;
    @Bind(R.id.tvRepairPersonal)
    TextView tvRepairPersonal;
    /**
     * Request code for the city list; onActivityResult matches it to know the returned Intent
     * should carry a cityItem extra.
     */
    final int CODE_CITY = 188;
    @Bind(R.id.tvCity)
    TextView tvCity;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_home_repair;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("维修");
        title_bar.showLeftNavBack();
        tvRepairPublic.setOnClickListener(this);
        tvRepairPersonal.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        // A disabled view does not fire its click listener, so the city picker cannot open until
        // setCity accepts a location.
        tvCity.setEnabled(false);
        // A stored location skips the network request and the progress dialog entirely.
        LocationInfo mLocationInfo = LocationPreference.getLocationInfo(this);
        if (mLocationInfo == null) {
            showCircleProgressDialog();
            LocationMapUtil.getInstance(this).getLocation(new LocationMapUtil.OnLocationListener() {
                @Override
                public void onLocationChangerListener(LocationInfo locationInfo) {
                    dismissCircleProgressDialog();
                    setCity(locationInfo);
                }

            });
        } else {
            setCity(mLocationInfo);
        }
    }

    /**
     * Shows the city and re-enables the label only when LocationMapUtil judges the location
     * usable. Otherwise the label keeps its text and stays disabled, even after the dialog has
     * been dismissed.
     */
    private void setCity(LocationInfo mLocationInfo) {
        if (!LocationMapUtil.locationNotAvailable(mLocationInfo)) {
            tvCity.setText(mLocationInfo.city);
            tvCity.setEnabled(true);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCity:
                // Type 1 is passed as an extra to the city list; CODE_CITY routes its result back
                // to onActivityResult.
                startActivityForResult(new Intent(this, CityListActivity.class).putExtra("type", 1), CODE_CITY);
                break;
            case R.id.tvRepairPublic:
                startActivity(new Intent(this, PublicRepairActivity.class));
                break;
            case R.id.tvRepairPersonal:
                startActivity(new Intent(this, NearBusinessActivity.class).putExtra("type", 5));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the label keeps its current city.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CITY:
                    // A result with no cityItem extra leaves the label unchanged. Note that this
                    // path sets the area name but does not touch the enabled state.
                    CityEntity cityItem = (CityEntity) data.getSerializableExtra("cityItem");
                    if (cityItem != null) {
                        tvCity.setText(cityItem.area_name);
                    }
                    break;
            }
        }
    }
}
