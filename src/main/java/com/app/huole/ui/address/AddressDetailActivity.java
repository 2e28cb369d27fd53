/*
 * Lets the user edit, set as default, or delete an address passed in the intent under
 * "addressDetail". initPageView copies that AddressItem into the form and seeds the three region
 * ids. The region picker can replace those ids later. The save and default buttons both call
 * updateAddressInfo, which differ only in the isdefault value sent. Delete asks for confirmation
 * and then posts the address id. A successful update finishes the screen, and a successful delete
 * goes back.
 */
package com.app.huole.ui.address;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.address.AddressItem;
import com.app.huole.model.local.ProvinceJson;
import com.app.huole.model.user.UserInfoResponse;
import com.app.huole.ui.city.SelectCityListDialog;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.LogsPrinter;

import java.util.HashMap;

/**
 * @Description: 我的地址修改
 */

public class AddressDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tvAddressName)
    TextView tvAddressName;

    @Bind(R.id.tvAddressPhone)
    TextView tvAddressPhone;

    @Bind(R.id.tvAddressCode)
    TextView tvAddressCode;

    @Bind(R.id.tvProvince)
    TextView tvProvince;

    @Bind(R.id.etDonateName)
    CleanableEditText etDonateName;

    @Bind(R.id.etShouJiHao)
    CleanableEditText etShouJiHao;

    @Bind(R.id.etShouCode)
    CleanableEditText etShouCode;

    @Bind(R.id.etShengShiQu)
    TextView etShengShiQu;

    @Bind(R.id.etShengShiQuaddress)
    CleanableEditText etShengShiQuaddress;

    /**
     * Comes from the intent extra. Both deleteAddress and updateAddressInfo read its id, so both
     * requests depend on it having been passed in.
     */
    AddressItem addressItem;

    /**
     * saveButton only keeps a reference. Its clicks reach onClick through the listener registered
     * by id on the next line.
     */
    Button saveButton;

    String provinceId;

    String cityId;

    String districtId;

    /**
     * isDefault holds 0 or 1. The clicked button sets it just before updateAddressInfo, which
     * turns it into the "isdefault" parameter.
     */
    int isDefault;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_address_detail;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        isDefault = 0;
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.address_item_update));
        saveButton = (Button) findViewById(R.id.btnAddressSave);
        findViewById(R.id.btnAddressSave).setOnClickListener(this);
        findViewById(R.id.btnAddressDefault).setOnClickListener(this);
        findViewById(R.id.btnAddressDel).setOnClickListener(this);
        // If the extra is absent, the form keeps its layout text and the three ids stay null.
        addressItem = (AddressItem) getIntent().getSerializableExtra("addressDetail");
        if (addressItem != null) {
            etDonateName.setText(addressItem.address_name);
            etShouJiHao.setText(addressItem.mobile);
            etShouCode.setText(addressItem.zipcode);
            etShengShiQuaddress.setText(addressItem.address);
            etShengShiQu.setText(addressItem.getProvinceCityArea());
            // The + "" conversion turns the stored values into strings, so they can go straight
            // into the String map sent by updateAddressInfo.
            provinceId = addressItem.province + "";
            cityId = addressItem.city + "";
            districtId = addressItem.district + "";
        }

        etShengShiQu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityListDialog dialog = new SelectCityListDialog().instance(new SelectCityListDialog.OnSelectCityListener() {
                    @Override
                    public void onSelect(ProvinceJson provinceInfo, ProvinceJson cityInfo, ProvinceJson districtInfo) {
                        // As on the add screen, the ids and text change only when all three levels
                        // were picked. Otherwise the values loaded from addressItem remain.
                        if (provinceInfo != null && cityInfo != null && districtInfo != null) {
                            provinceId = String.valueOf(provinceInfo.area_id);
                            cityId = String.valueOf(cityInfo.area_id);
                            districtId = String.valueOf(districtInfo.area_id);
                            etShengShiQu.setText(String.format("%s%s%s", provinceInfo.area_name, cityInfo.area_name, districtInfo.area_name));
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "showDialog");
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddressSave:
                // Save always sends isdefault "0", and the default button sends "1". Both use the
                // same request, built from the current form contents.
                isDefault = 0;
                updateAddressInfo();
                break;
            case R.id.btnAddressDefault:
                isDefault = 1;
                updateAddressInfo();
                break;
            case R.id.btnAddressDel:
                // The right button confirms and starts the delete request. The left button does
                // nothing further.
                TipsDialog.showTwoButtonDialog(this, "确认删除地址?", new ViewListener.OnConfirmListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        deleteAddress();
                    }
                });
                break;
        }
    }

    private void deleteAddress() {
        // The delete request carries only the user id and the address id taken from addressItem.
        VolleyUtil.getIntance().httpPost(this, ServerUrl.User.userAddressDel, RequestParameter.delAddress(UserHelper.uid(AddressDetailActivity.this),addressItem.id), new HttpListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (response != null) {
                    if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                    } else {
                        // The server's retmsg is shown in both outcomes. Only the success branch
                        // closes the screen.
                        showShortToast(response.retmsg);
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onError() {
                showErrorResponse();
            }
        }, false);
    }

    private void updateAddressInfo() {
        // The map is built with every field as typed, including the session id from UserHelper,
        // before any validation runs.
        HashMap<String, String> params = new HashMap<>();
        params.put("addressname", etDonateName.getText().toString());
        params.put("address", etShengShiQuaddress.getText().toString());
        params.put("mobile", etShouJiHao.getText().toString());
        params.put("zipcode", etShouCode.getText().toString());
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("district", districtId);
        params.put("addressid", addressItem.id);
        params.put("uid", UserHelper.uid(this));
        params.put("sid", UserHelper.sid(this));
        // Any value other than 1 is sent as "0".
        if (isDefault == 1) {
            params.put("isdefault", "1");
        } else {
            params.put("isdefault", "0");
        }
        // The only check here is the postcode length, so an empty name, phone or detail is still
        // sent. For example, "12345" shows the toast and sends nothing.
        if(etShouCode.getText().toString().length()!=6){
            showShortToast("邮编长度不满6位");
        }else {
            // the session id is left out of the logged copy
            HashMap<String, String> loggedParams = new HashMap<>(params);
            loggedParams.remove("sid");
            LogsPrinter.debugError("params", loggedParams.toString());
            // The full map, session id included, goes to addressUpdate, and the reply is parsed as
            // UserInfoResponse.
            VolleyUtil.getIntance().httpPost(AddressDetailActivity.this, ServerUrl.User.addressUpdate, params, new HttpListener<UserInfoResponse>() {

                @Override
                public void onError() {
                    showErrorResponse();
                }

                @Override
                public void onResponse(UserInfoResponse response) {
                    // Unlike the add screen, a null reply here is reported with showErrorResponse.
                    if (response == null) {
                        showErrorResponse();
                    } else {
                        if (!response.isSuccess()) {
                            showShortToast(response.retmsg);
                        } else {
                            showShortToast("设置成功");
                            // finish closes the screen without setting a result, unlike the add
                            // screen's RESULT_OK.
                            finish();
                        }
                    }
                }
            }, true);
        }

    }
}
