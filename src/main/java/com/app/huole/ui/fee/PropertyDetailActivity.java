/*
 * Screen for registering a property owner (fee type 1) or a parking-fee holder (fee type 2),
 * chosen by the FeeItem passed in the "propertyItem" extra. Picking a city, either through
 * CityListActivity or the region dialog, sets cityid and loads that city's property list into
 * lists and houseList. Picking a property sets houseId and loads its house types into
 * houseTypeList and houseTypeNames, which the type dialog then offers. Submit checks the fields in
 * order and posts an AddOwnerBean to the owner or car-fee endpoint, then finishes on success. Each
 * dialog index depends on its name list being built in the same order as the matching response
 * list.
 */
package com.app.huole.ui.fee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.FeeItem;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.dialog.OneWheelSelectDialog;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.model.local.ProvinceJson;
import com.app.huole.model.property.HouseListResponse;
import com.app.huole.model.property.HouseTypeResponse;
import com.app.huole.modelparameter.property.AddOwnerBean;
import com.app.huole.ui.CityListActivity;
import com.app.huole.ui.city.SelectCityListDialog;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.CleanableEditText;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业详情
 */
public class PropertyDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by PropertyDetailActivity$$ViewBinder; the CleanableEditText fields
     * are read as user input on submit.
     */
    @Bind(R.id.tvFeeType)
    TextView tvFeeType;
    @Bind(R.id.tvSaveCity)
    TextView tvSaveCity;
    @Bind(R.id.tvProperty)
    TextView tvProperty;
    @Bind(R.id.tvSavechezhu)
    TextView tvSavechezhu;
    @Bind(R.id.tvSaveHuxing)
    TextView tvSaveHuxing;
    /**
     * Not bound by the binder; initPageView looks it up only for type 1, so it stays null on the
     * car-fee screen, where addOwner is not reached.
     */
    TextView tvSaveNo;
    @Bind(R.id.tvHouseHolder)
    CleanableEditText tvHouseHolder;
    @Bind(R.id.tvIdCard)
    CleanableEditText tvIdCard;
    @Bind(R.id.tvPhoneNum)
    CleanableEditText tvPhoneNum;
    @Bind(R.id.layoutProvinceCityDistrict)
    LinearLayout layoutProvinceCityDistrict;
    /**
     * typeInt 1 selects the property layout and flow, 2 the car-fee layout and flow; it also
     * decides which submit method runs.
     */
    FeeItem item;
    /**
     * Request code for CityListActivity; onActivityResult matches the returned result against it.
     */
    final int CODE_CITY = 100;
    /**
     * houseId comes from the property picked in the tvProperty dialog and is sent as house_id by
     * both submit methods.
     */
    String provinceId, cityId, districtId, houseId;
    /**
     * Looked up only for type 2; its text is the plate number, which addCarFee sends in the
     * house_type field.
     */
    CleanableEditText tvHouseHolderchepai;
    /**
     * cityid is the city parameter of the property-list request; both city pickers set it before
     * reloading.
     */
    String cityid;//小区的地区id
    String houseTypeId;//房屋户型的id

    @Override
    protected int initPageLayoutID() {
        // The layout is chosen before the view exists, so the extra is read here and read again in
        // initPageView. Example: typeInt 2 gives the car-fee layout; null or any value other than
        // 1 or 2 falls back to the property layout.
        item = (FeeItem) getIntent().getSerializableExtra("propertyItem");
        if (item != null)
            switch (item.typeInt) {
                case 1:
                    return R.layout.activity_property_detail;
                case 2:
                    return R.layout.activity_propert_carfee_detail;
            }
        return R.layout.activity_property_detail;
    }

    /**
     * propertyIndex indexes both houseList and lists, because parseHouse builds the names in
     * response order; it also sets the wheel's starting position.
     */
    int propertyIndex = 0;//选中的物业位置
    int selectHouseTypePosition = 0;//房屋户型
    /**
     * Holds only the names shown in the wheel; lists holds the full items.
     */
    List<String> houseList = new ArrayList<>();//物业列表
    List<String> houseTypeNames = new ArrayList<>();//户型列表
    /**
     * houseTypeNames holds these names in the same order, so one wheel position indexes both lists.
     */
    List<HouseTypeResponse.HouseTypeEntity> houseTypeList;

    /**
     * Sets up the title bar, adjusts the row labels and icon to the fee type, and attaches this
     * activity as the click listener for submit, both city pickers and the property picker.
     */
    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.property_detail));
        item = (FeeItem) getIntent().getSerializableExtra("propertyItem");
        if (item != null) {
            switch (item.typeInt){
                case 1:
                    // The house-type row is clickable only on the property screen.
                    tvSaveNo = (TextView) findViewById(R.id.tvSaveNo);
                    tvSaveNo.setOnClickListener(this);
                    tvFeeType.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(R.drawable.ic_property_small), null, null, null);
                    break;
                case 2:
                    // The car-fee screen reuses the property rows and relabels them as plate
                    // number and car owner.
                    tvSaveHuxing.setText("车牌号");
                    tvSavechezhu.setText("车主");
                    tvHouseHolderchepai = (CleanableEditText) findViewById(R.id.tvHouseHolderchepai);
                    tvFeeType.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(R.drawable.ic_parking_small), null, null, null);
                    break;
            }
            tvFeeType.setText(item.type);
        }
        findViewById(R.id.btnPropertySubmit).setOnClickListener(this);
        layoutProvinceCityDistrict.setOnClickListener(this);
        tvProperty.setOnClickListener(this);
        tvSaveCity.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the city and property list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CITY:
                    // This local CityEntity shadows the FeeItem field of the same name only inside
                    // this case.
                    CityEntity item = (CityEntity) data.getSerializableExtra("cityItem");
                    if (item != null) {
                        tvSaveCity.setText(item.area_name);
                        // Appending "" turns the numeric area id into the string the request
                        // expects.
                        cityid = item.area_id + "";
                        getProperty_xiaoqu();
                    }
                    break;
            }
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPropertySubmit:
                // With no FeeItem there is no fee type, so submit does nothing.
                if (item != null) {
                    switch (item.typeInt) {
                        case 1:
                            addOwner();
                            break;
                        case 2:
                            addCarFee();
                            break;
                    }
                    tvFeeType.setText(item.type);
                }
                break;
            case R.id.layoutProvinceCityDistrict: {
                // The region dialog's listener does nothing unless province, city and district all
                // come back non-null.
                SelectCityListDialog dialog = new SelectCityListDialog()
                        .instance(new SelectCityListDialog.OnSelectCityListener() {
                            @Override
                            public void onSelect(ProvinceJson province, ProvinceJson city, ProvinceJson district) {
                                if (province != null && city != null && district != null) {
                                    provinceId = String.valueOf(province.area_id);
                                    // cityid and cityId both receive the city's area id; only
                                    // cityid feeds the property-list request.
                                    cityid = cityId = String.valueOf(city.area_id);
                                    districtId = String.valueOf(district.area_id);
                                    // The reload sends cityid, so it takes the picked city too.
                                    getProperty_xiaoqu();
                                }
                            }
                        });
                dialog.show(getSupportFragmentManager(), "showDialog");
                break;
            }
            case R.id.tvSaveCity: {
                // The picked city returns through onActivityResult under CODE_CITY.
                startActivityForResult(new Intent(this, CityListActivity.class)
                        .putExtra("type", 1), CODE_CITY);
                break;
            }
            case R.id.tvProperty: {
                // Offers the names from the latest property-list load, starting at the last chosen
                // position; before any city is picked the list is empty and the guard ignores the
                // pick.
                OneWheelSelectDialog houseDialog = new OneWheelSelectDialog()
                        .instance(new OneWheelSelectDialog.OnSelectCityListener() {
                            @Override
                            public void onSelect(int position, String name) {
                                if (!GenericUtil.isEmpty(houseList) && position <= houseList.size()) {
                                    tvProperty.setText(name);
                                    propertyIndex = position;
                                    // lists and houseList share order, so wheel position 2 gives
                                    // lists.get(2).house_id; a new property then reloads the house
                                    // types for it.
                                    houseId = lists.get(position).house_id;
                                    getHouseType(houseId);
                                }
                            }
                        }, houseList, propertyIndex);
                houseDialog.show(getSupportFragmentManager(), "houseDialog");
                break;
            }
            case R.id.tvSaveNo: {
                // Offers the house types of the current property; the list stays empty until a
                // property has been picked and its types have loaded.
                OneWheelSelectDialog cartDialog = new OneWheelSelectDialog()
                        .instance(new OneWheelSelectDialog.OnSelectCityListener() {
                            @Override
                            public void onSelect(int position, String name) {
                                // houseTypeNames matches houseTypeList by position, and the chosen
                                // type's id is what addOwner sends as house_type.
                                if (!GenericUtil.isEmpty(houseTypeNames) && position <= houseTypeNames.size()) {
                                    selectHouseTypePosition = position;
                                    tvSaveNo.setText(houseTypeList.get(selectHouseTypePosition).name);
                                    houseTypeId = houseTypeList.get(selectHouseTypePosition).id;
                                }
                            }
                        }, houseTypeNames, selectHouseTypePosition);
                cartDialog.show(getSupportFragmentManager(), "cartDialog");
                break;
            }
        }
    }

    //解析物业数据
    private void parseHouse() {
        // Clearing first keeps houseList the same length and order as lists after every reload.
        houseList.clear();
        for (HouseListResponse.HouseItem house : lists) {
            houseList.add(house.house_name);
        }
    }

    /**
     * Set only by a successful property-list response; null until the first load.
     */
    public List<HouseListResponse.HouseItem> lists;

    //获取某个城市下的小区的数据
    private void getProperty_xiaoqu() {
        // GET with the user's uid and sid plus cityid. A null response or an error shows the
        // generic error, a failed response shows its retmsg, and only success replaces lists and
        // rebuilds houseList.
        VolleyUtil.getIntance()
                .httpGet(this
                        , ServerUrl.house.houseList
                        , RequestParameter.house_list(UserHelper.uid(this)
                                , UserHelper.sid(this)
                                , this.cityid)
                        , new HttpListener<HouseListResponse>() {
                            @Override
                            public void onResponse(HouseListResponse response) {
                                if (response == null)
                                    showErrorResponse();
                                else if (!response.isSuccess())
                                    showShortToast(response.retmsg);
                                else {
                                    lists = response.lists;
                                    parseHouse();
                                }
                            }

                            @Override
                            public void onError() {
                                showErrorResponse();
                            }
                        }, true);
    }

    //获取底下的户型
    private void getHouseType(String id) {
        // Same response handling as getProperty_xiaoqu, but keyed by the property id; success
        // replaces houseTypeList and rebuilds houseTypeNames.
        VolleyUtil.getIntance()
                .httpGet(this
                        , ServerUrl.house.houseType
                        , RequestParameter.house_type(UserHelper.uid(this)
                                , UserHelper.sid(this)
                                , id)
                        , new HttpListener<HouseTypeResponse>() {
                            @Override
                            public void onResponse(HouseTypeResponse response) {
                                if (response == null)
                                    showErrorResponse();
                                else if (!response.isSuccess())
                                    showShortToast(response.retmsg);
                                else {
                                    houseTypeList = response.lists;
                                    parseHouseType(houseTypeList);
                                }
                            }

                            @Override
                            public void onError() {
                                showErrorResponse();
                            }
                        }, true);
    }

    /**
     * The parameter shadows the lists field; this method reads only the house types passed in.
     */
    private void parseHouseType(List<HouseTypeResponse.HouseTypeEntity> lists) {
        houseTypeNames.clear();
        for (HouseTypeResponse.HouseTypeEntity type : lists) {
            houseTypeNames.add(type.name);
        }
    }

    /**
     * Checks stop at the first empty field: property, then house type, then holder name, then ID
     * card; the phone number is sent without a check. The name and ID prompts join "请输入" with the
     * field's own hint text.
     */
    private void addOwner() {
        if (TextUtils.isEmpty(tvProperty.getText().toString())) {
            showShortToast("请选择物业");
        } else if (TextUtils.isEmpty(tvSaveNo.getText().toString())) {
            showShortToast("请选择户型");
        } else if (TextUtils.isEmpty(tvHouseHolder.getText().toString())) {
            showShortToast(TextUtil.getString("请输入", tvHouseHolder.getHint().toString()));
        } else if (TextUtils.isEmpty(tvIdCard.getText().toString())) {
            showShortToast(TextUtil.getString("请输入", tvIdCard.getHint().toString()));
        } else {
            AddOwnerBean addOwnerBean = new AddOwnerBean();
            addOwnerBean.true_name = tvHouseHolder.getText().toString();
            addOwnerBean.cret_id = tvIdCard.getText().toString();
            // houseTypeId is the id chosen in the house-type dialog, not the displayed name.
            addOwnerBean.house_type = houseTypeId;
            addOwnerBean.house_id = houseId;
            addOwnerBean.phone = tvPhoneNum.getText().toString();
            addOwnerBean.uid = UserHelper.uid(this);
            addOwnerBean.sid = UserHelper.sid(this);
            VolleyUtil.getIntance()
                    .httpPost(this
                            , ServerUrl.house.addOwner
                            , RequestParameter.addOwner(addOwnerBean)
                            , new HttpListener<BaseBean>() {
                                @Override
                                public void onError() {
                                    showErrorResponse();
                                }

                                @Override
                                public void onResponse(BaseBean response) {
                                    if (response == null)
                                        showErrorResponse();
                                    else if (!response.isSuccess())
                                        showShortToast(response.retmsg);
                                    else {
                                        // The screen closes only after the server reports success;
                                        // failures keep the input for another try.
                                        showShortToast("添加成功");
                                        finish();
                                    }
                                }
                            }, true);
        }
    }

    /**
     * Mirrors addOwner, but checks the plate number in place of the house type and posts to the
     * car-fee endpoint.
     */
    private void addCarFee() {
        if (TextUtils.isEmpty(tvProperty.getText().toString())) {
            showShortToast("请选择物业");
        } else if (TextUtils.isEmpty(tvHouseHolderchepai.getText().toString())) {
            showShortToast("请选输入车牌号");
        } else if (TextUtils.isEmpty(tvHouseHolder.getText().toString())) {
            showShortToast(TextUtil.getString("请输入", tvHouseHolder.getHint().toString()));
        } else if (TextUtils.isEmpty(tvIdCard.getText().toString())) {
            showShortToast(TextUtil.getString("请输入", tvIdCard.getHint().toString()));
        } else {
            AddOwnerBean addOwnerBean = new AddOwnerBean();
            addOwnerBean.true_name = tvHouseHolder.getText().toString();
            addOwnerBean.cret_id = tvIdCard.getText().toString();
            // The plate number goes in house_type, since both endpoints take the same
            // AddOwnerBean.
            addOwnerBean.house_type = tvHouseHolderchepai.getText().toString();
            addOwnerBean.house_id = houseId;
            addOwnerBean.phone = tvPhoneNum.getText().toString();
            addOwnerBean.uid = UserHelper.uid(this);
            addOwnerBean.sid = UserHelper.sid(this);
            VolleyUtil.getIntance()
                    .httpPost(this
                            , ServerUrl.house.addCarfee
                            , RequestParameter.addCarFee(addOwnerBean)
                            , new HttpListener<BaseBean>() {
                                @Override
                                public void onError() {
                                    showErrorResponse();
                                }

                                @Override
                                public void onResponse(BaseBean response) {
                                    if (response == null)
                                        showErrorResponse();
                                    else if (!response.isSuccess())
                                        showShortToast(response.retmsg);
                                    else {
                                        showShortToast("添加成功");
                                        finish();
                                    }
                                }
                            }, true);
        }
    }
}
