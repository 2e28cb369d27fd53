/*
 * Lists the user's property-fee and parking-fee records and lets the user pick one to pay, choose
 * a city, or open a fee detail screen. initPageView wires the click handlers, shows the city from
 * a cached location or waits for a new fix, and fetches the owner records at the same time.
 * getProperty turns the houses and parking entries into one FeeItem list for the adapter, and a
 * row tap forwards that item's fields to the payment screen. The city picker returns through
 * onActivityResult, matched by the CODE_CITY request code.
 */
package com.app.huole.ui.home;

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
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.FeeItem;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.model.location.LocationInfo;
import com.app.huole.model.property.GetOwnerResponse;
import com.app.huole.ui.CityListActivity;
import com.app.huole.ui.fee.PropertyDetailActivity;
import com.app.huole.ui.home.adapter.ItemFeeAdapter;
import com.app.huole.ui.property.PayPropertyActivity;
import com.app.huole.utils.LocationMapUtil;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class PropertyCostActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvPropertyFee)
    TextView tvPropertyFee;
    @Bind(R.id.tvParkingFee)
    TextView tvParkingFee;
    @Bind(R.id.lvFeeCost)
    ListView lvFeeCost;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_property_cost;
    }

    /**
     * Reused for each fee-button click; it is replaced with a new FeeItem every time before it is
     * passed along.
     */
    FeeItem item = null;
    /**
     * Assigned only after a successful owner request; each successful request builds a new
     * adapter.
     */
    ItemFeeAdapter adapter;

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("物管费");
        title_bar.showLeftNavBack();
        lvFeeCost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PropertyCostActivity.this, PayPropertyActivity.class);
                // Copies the tapped FeeItem's fields into extras. The key "id" carries the owner
                // id and "cartid" the parking id, and fields that a given row type does not set
                // pass through at their default values.
                intent.putExtra("type", adapter.getItem(position).typeInt);
                intent.putExtra("name", adapter.getItem(position).name);
                intent.putExtra("house_name", adapter.getItem(position).house_name);
                intent.putExtra("house_id", adapter.getItem(position).house_id);
                intent.putExtra("id", adapter.getItem(position).owner_id);
                intent.putExtra("cartid", adapter.getItem(position).cart_id);
                startActivity(intent);
            }
        });
        tvPropertyFee.setOnClickListener(this);
        tvParkingFee.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        LocationInfo locationInfo = LocationPreference.getLocationInfo(this);
        // Without a cached location, a progress dialog covers the wait for a fix and the callback
        // fills the city. getProperty below still runs at once, so both requests can be in flight
        // together.
        if (locationInfo == null) {
            showCircleProgressDialog();
            LocationMapUtil.getInstance(this).getLocation(new LocationMapUtil.OnLocationListener() {
                @Override
                public void onLocationChangerListener(LocationInfo locationInfo) {
                    dismissCircleProgressDialog();
                    setCity(locationInfo);
                }
            });
        } else {
            setCity(locationInfo);
        }
        getProperty();
    }


    private void getProperty() {
        // Uses the user id and session id. A null reply shows the generic error and a failed one
        // shows the server's retmsg; only a successful reply rebuilds the list.
        VolleyUtil.getIntance().httpGet(this, ServerUrl.house.getOwner, RequestParameter.houseOwner(UserHelper.uid(this), UserHelper.sid(this)), new HttpListener<GetOwnerResponse>() {
            @Override
            public void onResponse(GetOwnerResponse response) {
                if (response == null) {
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                } else {
                    // Houses are added first with typeInt 6 and parking entries after them with
                    // typeInt 7, and either array may be null. For example, 2 houses and 1 parking
                    // entry give rows 0 and 1 for property fees and row 2 for parking.
                    List<FeeItem> list = new ArrayList<>();

                    if (response.houseInfo != null) {
                        for (int i = 0; i < response.houseInfo.size(); i++) {
                            GetOwnerResponse.HouseInfoEntity ent = response.houseInfo.get(i);
                            FeeItem itemn = new FeeItem();
                            itemn.name = ent.ownername;
                            itemn.house_id = ent.house_id;
                            itemn.owner_id = ent.owner_id;
                            itemn.typename = "物业费";
                            itemn.typeInt = 6;
                            list.add(itemn);
                        }
                    }
                    if(response.cartInfo != null){
                        for (int i = 0; i < response.cartInfo.size(); i++) {
                            GetOwnerResponse.CartInfoEntity ent = response.cartInfo.get(i);
                            FeeItem itemn = new FeeItem();
                            itemn.name = ent.ownername;
                            // For parking entries the plate number goes into house_name, so the
                            // payment screen receives it under the "house_name" extra.
                            itemn.house_name = ent.cartno;
                            itemn.cart_id = ent.cart_id;
                            itemn.typename = "停车费";
                            itemn.typeInt = 7;
                            list.add(itemn);
                        }
                    }
                    adapter = new ItemFeeAdapter(PropertyCostActivity.this);
                    adapter.objects = list;
                    lvFeeCost.setAdapter(adapter);
                }
            }

            @Override
            public void onError() {
                showErrorResponse();
            }
        }, true);

    }

    private void setCity(LocationInfo locationInfo) {
        // The label is filled and enabled only for a usable location; otherwise it keeps its
        // layout text and enabled state.
        if (!LocationMapUtil.locationNotAvailable(locationInfo)) {
            tvCity.setText(locationInfo.city);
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
                // Opens the city list with type 1 and waits for a result under CODE_CITY, which
                // onActivityResult handles.
                startActivityForResult(new Intent(this, CityListActivity.class).putExtra("type", 1), CODE_CITY);
                break;
            case R.id.tvPropertyFee:
                // The property-fee button sends typeInt 1 and the parking button sends typeInt 2,
                // unlike the 6 and 7 used for list rows. The owner name is filled only when the
                // matching field is non-null.
                item = new FeeItem();
                if (houseInfo != null) {
                    item.name = houseInfo.ownername;
                }
                item.type = getString(R.string.property_fee);
                item.typeInt = 1;
                startActivity(new Intent(this, PropertyDetailActivity.class).putExtra("propertyItem", item));
                break;
            case R.id.tvParkingFee:
                item = new FeeItem();
                if (cartinfo != null) {
                    item.name = cartinfo.ownername;
                }
                item.type = getString(R.string.property_parking_fee);
                item.typeInt = 2;
                startActivity(new Intent(this, PropertyDetailActivity.class).putExtra("propertyItem", item));
                break;
        }
    }

    /**
     * Read by onClick to fill the owner name on fee items.
     */
    GetOwnerResponse.HouseInfoEntity houseInfo;
    GetOwnerResponse.CartInfoEntity cartinfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. On success the selected city's area name only replaces the
        // label text and does not update the stored location.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CITY:
                    CityEntity cityItem = (CityEntity) data.getSerializableExtra("cityItem");
                    if (cityItem != null) {
                        tvCity.setText(cityItem.area_name);
                    }
                    break;
            }
        }
    }

    /**
     * Request code shared by startActivityForResult and the onActivityResult switch; both sides
     * must use the same value.
     */
    final int CODE_CITY = 188;
}
