/*
 * Collects a new delivery address from the user and posts it to the server. initPageView wires the
 * submit button and a region picker, and pre-fills the location text from the stored location when
 * it is usable. The picker callback stores province, city and district ids in fields. addAddress
 * later sends those ids together with the typed text. addAddress checks the fields in a fixed
 * order and stops at the first problem. Only when every check passes does it post the request. On
 * a successful reply it sets RESULT_OK and goes back.
 */
package com.app.huole.ui.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.LocationPreference;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.local.ProvinceJson;
import com.app.huole.model.location.LocationInfo;
import com.app.huole.modelparameter.address.AddAddressBean;
import com.app.huole.ui.city.SelectCityListDialog;
import com.app.huole.utils.LocationMapUtil;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

/**
 * @Description: 新增收货地址
 */

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tvAddressLocation)
    TextView tvAddressLocation;

    @Bind(R.id.etAddressLocation)
    CleanableEditText etAddressLocation;

    @Bind(R.id.tvAddressName)
    TextView tvAddressName;

    @Bind(R.id.etAddressName)
    CleanableEditText etAddressName;

    @Bind(R.id.tvAddressPhone)
    TextView tvAddressPhone;

    @Bind(R.id.etAddressPhone)
    CleanableEditText etAddressPhone;

    @Bind(R.id.tvProvince)
    TextView tvProvince;

    @Bind(R.id.etProvince)
    TextView etProvince;

    @Bind(R.id.tvAddressDetail)
    TextView tvAddressDetail;

    @Bind(R.id.etAddressDetail)
    CleanableEditText etAddressDetail;
    @Bind(R.id.tvPostCode)
    TextView tvPostCode;

    @Bind(R.id.etPostCode)
    CleanableEditText etPostCode;

    @Bind(R.id.btnAddressAddSubmit)
    Button btnAddressAddSubmit;

    /**
     * These three ids are set only in the picker callback, and only together. Until the user picks
     * a full region they stay null.
     */
    String provinceId;

    String cityId;

    String districtId;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.address_add));
        btnAddressAddSubmit.setOnClickListener(this);
        // Tapping the region field opens a new SelectCityListDialog on each tap. The dialog hands
        // back up to three ProvinceJson levels.
        etProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityListDialog dialog = new SelectCityListDialog().instance(new SelectCityListDialog.OnSelectCityListener() {
                    @Override
                    public void onSelect(ProvinceJson provinceInfo, ProvinceJson cityInfo, ProvinceJson districtInfo) {
                        // The ids and text change only when all three levels are non-null. A
                        // partial selection leaves the previous ids and text untouched, so they
                        // never disagree.
                        if (provinceInfo != null && cityInfo != null && districtInfo != null) {
                            provinceId = String.valueOf(provinceInfo.area_id);
                            cityId = String.valueOf(cityInfo.area_id);
                            districtId = String.valueOf(districtInfo.area_id);
                            // The three area names are joined with no separator, for example "A" +
                            // "B" + "C" gives "ABC". Only the ids, not this text, are sent to the
                            // server.
                            etProvince.setText(String.format("%s%s%s", provinceInfo.area_name, cityInfo.area_name, districtInfo.area_name));
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "showDialog");
            }
        });

        LocationInfo locationInfo = LocationPreference.getLocationInfo(this);
        // The stored location is used only when LocationMapUtil does not report it as unavailable.
        // Otherwise both fields keep their layout text.
        if (!LocationMapUtil.locationNotAvailable(locationInfo)) {
            tvAddressLocation.setText(locationInfo.getTheAddress());
            // The same address text seeds both the location label and the editable detail field,
            // so the user can submit it unchanged or edit it.
            etAddressDetail.setText(locationInfo.getTheAddress());
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so other ids fall through
        // without action.
        switch (v.getId()) {
            case R.id.btnAddressAddSubmit:
                addAddress();
                break;
        }
    }

    private void addAddress() {
        // The checks run in order: name, phone, region, detail, postcode, then postcode length.
        // The first failing check shows its hint, and nothing is sent.
        if (TextUtils.isEmpty(etAddressName.getText().toString())) {
            showShortToast(getString(R.string.home_address_name_hint));
        } else if (TextUtils.isEmpty(etAddressPhone.getText().toString())) {
            showShortToast(getString(R.string.home_address_phone_hint));
        } else if (TextUtils.isEmpty(etProvince.getText().toString())) {
            showShortToast(getString(R.string.home_address_province_hint));
        } else if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
            showShortToast(getString(R.string.home_address_detail_hint));
        } else if (TextUtils.isEmpty(etPostCode.getText().toString())) {
            showShortToast(getString(R.string.home_address_post));
        } else if (etPostCode.getText().toString().length() != 6) {
            showShortToast("邮编长度不满6位");
        } else {
            AddAddressBean addAddressParameter = new AddAddressBean();
            addAddressParameter.addressname = etAddressName.getText().toString();
            addAddressParameter.zipcode = etPostCode.getText().toString();
            addAddressParameter.address = etAddressDetail.getText().toString();
            addAddressParameter.mobile = etAddressPhone.getText().toString();
            // etProvince gets text only in the picker callback, where these ids are set at the
            // same time, so passing the region check above means they were chosen.
            addAddressParameter.province = provinceId;
            addAddressParameter.city = cityId;
            addAddressParameter.district = districtId;
            // The user id comes from UserHelper at send time, not from any field of this screen.
            addAddressParameter.uid = UserHelper.uid(this);
            VolleyUtil.getIntance().httpPost(this, ServerUrl.User.userAddressAdd, RequestParameter.addressAdd(addAddressParameter), new HttpListener<BaseBean>() {
                @Override
                public void onError() {
                    showErrorResponse();
                }

                @Override
                public void onResponse(BaseBean response) {
                    // A null response produces no toast and no navigation, and the screen stays as
                    // it is.
                    if (response != null) {
                        if (!response.isSuccess()) {
                            showShortToast(response.retmsg);
                        } else {
                            showShortToast("新增地址成功");
                            // RESULT_OK tells the calling screen that an address was added before
                            // onBackPressed closes this one.
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    }
                }
            }, false);

        }
    }
}
