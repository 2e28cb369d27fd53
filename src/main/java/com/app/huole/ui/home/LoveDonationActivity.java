/*
 * Runs the donation form screen. On setup it fills the phone and giver name, fills the pick-up
 * address when a usable stored location exists, and starts a request for the allowed pick-up time
 * slots. Tapping the pick-up time field opens a SelectTimeDialog fed with those slots, and the
 * choice is written back as text. The submit button checks the required fields in a fixed order;
 * if all are filled it posts a DonationBean built from the form and clears the form after a
 * successful reply.
 */
package com.app.huole.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.LocationPreference;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.location.LocationInfo;
import com.app.huole.model.property.TimeResponse;
import com.app.huole.modelparameter.address.DonationBean;
import com.app.huole.ui.dialog.SelectTimeDialog;
import com.app.huole.utils.LocationMapUtil;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

import java.util.List;

/**
 * @desc :"心意捐赠"
 */
public class LoveDonationActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.etDonatedGoods)
    CleanableEditText etDonatedGoods;//捐赠物品
    @Bind(R.id.etGoodsInfo)
    CleanableEditText etGoodsInfo;//物品描述
    @Bind(R.id.etPickUpTime)
    TextView etPickUpTime;//取货日期
    @Bind(R.id.etPhoneNumber)
    CleanableEditText etPhoneNumber;//联系电话
    @Bind(R.id.etPickUpAddress)
    CleanableEditText etPickUpAddress;//取货地址
    @Bind(R.id.etMark)
    CleanableEditText etMark;//备注
    @Bind(R.id.etGiftFrom)
    CleanableEditText etGiftFrom;//赠送人
    @Bind(R.id.cbAnonymous)
    CheckBox cbAnonymous;

    /**
     * Initial date and time positions handed to the time dialog; the shown code keeps both at
     * zero.
     */
    int selectDatePosition = 0;
    int selectTimePosition = 0;
    /**
     * Filled only by the time-slot response, so a dialog opened before that reply arrives, or
     * after the request failed, is given null.
     */
    List<String> timeSlots = null;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_love_donation;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.home_love_donated));
        title_bar.showLeftNavBack();
        //电话号码
        etPhoneNumber.setText(UserHelper.phoneNum(this));
        //获取取货时间
        getTimeArrayData();
        //取货地址
        LocationInfo location = LocationPreference.getLocationInfo(this);
        // The address field is prefilled only when the stored location passes the availability
        // check; otherwise it stays empty and the user must type it.
        if (!LocationMapUtil.locationNotAvailable(location)) {     //如果有可用的定位信息
            etPickUpAddress.setText(location.getTheAddress());
        }
        //赠送人
        etGiftFrom.setText(UserHelper.codename(this));
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The submit button has no bound field, so it is looked up here and shares this activity's
        // click handler with the pick-up time field.
        findViewById(R.id.btnLDSubmit).setOnClickListener(this);
        etPickUpTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etPickUpTime://选择取货时间
                // The chosen date and time are joined with one space, so a date D and time T show
                // as "D T"; this text is later sent unchanged as take_ts.
                SelectTimeDialog selectTimeDialog = new SelectTimeDialog().instance(new SelectTimeDialog.OnSelectCityListener() {
                    @Override
                    public void onSelect(String date, String time) {
                        etPickUpTime.setText(String.format("%s %s", date, time));
                    }
                }, selectDatePosition, selectTimePosition, timeSlots);
                selectTimeDialog.show(getSupportFragmentManager(), "selectTimeDialog");
                break;
            case R.id.btnLDSubmit://心意捐赠提交
                submitDonation();
                break;
            default:
                break;
        }
    }

    /**
     * 获取取货时间数据
     */
    void getTimeArrayData() {
        // Sends the current uid and sid; on error nothing is set, leaving timeSlots as it was.
        VolleyUtil.getIntance().httpGet(this, ServerUrl.User.timeArray, RequestParameter.houseOwner(UserHelper.uid(this), UserHelper.sid(this)), new HttpListener<TimeResponse>() {
            @Override
            public void onResponse(TimeResponse timeResponse) {
                timeSlots = timeResponse.times();
            }

            @Override
            public void onError() {
            }
        }, false);
    }

    /**
     * 心意捐赠提交
     */
    private void submitDonation() {                //捐赠
        // Checks stop at the first empty field and toast its hint, so only one problem is reported
        // per tap; the remark field and the anonymous box are not required.
        if (TextUtils.isEmpty(etDonatedGoods.getText().toString())) {
            showShortToast(getString(R.string.home_love_donated_goods_hint));
        } else if (TextUtils.isEmpty(etGoodsInfo.getText().toString())) {
            showShortToast(getString(R.string.home_love_goods_info_hint));
        } else if (TextUtils.isEmpty(etPickUpTime.getText().toString())) {
            showShortToast(getString(R.string.home_love_pick_up_time_hint2));
        } else if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            showShortToast(getString(R.string.home_love_phone_hint));
        } else if (TextUtils.isEmpty(etPickUpAddress.getText().toString())) {
            showShortToast(getString(R.string.home_love_pick_up_address_hint));
        } else if (TextUtils.isEmpty(etGiftFrom.getText().toString())) {
            showShortToast(getString(R.string.home_love_gift_from_hint));
        } else {                                              //全部都不为空则提交
            DonationBean params = new DonationBean();
            params.title = etDonatedGoods.getText().toString();
            params.content = etGoodsInfo.getText().toString();
            params.take_ts = etPickUpTime.getText().toString();
            params.phone = etPhoneNumber.getText().toString();
            params.address = etPickUpAddress.getText().toString();
            params.desc = etMark.getText().toString();
            // The checkbox maps to 1 when checked and 0 otherwise.
            params.isanonymous = cbAnonymous.isChecked() ? 1 : 0;
            params.uid = UserHelper.uid(this);
            params.sid = UserHelper.sid(this);
            VolleyUtil.getIntance().httpPost(this, ServerUrl.User.userDonation, RequestParameter.donation(params), new HttpListener<BaseBean>() {
                @Override
                public void onError() {
                    showErrorResponse();
                }

                @Override
                public void onResponse(BaseBean baseBean) {
                    // A null reply shows nothing; a failed one shows the server's message and
                    // keeps the form so the user can retry.
                    if (baseBean != null) {
                        if (!baseBean.isSuccess()) {
                            showShortToast(baseBean.retmsg);
                        } else {
                            // On success every field, including the prefilled phone, address and
                            // giver, is emptied, so a second donation needs them typed again.
                            showShortToast("捐助成功");
                            etDonatedGoods.setText("");
                            etGoodsInfo.setText("");
                            etPickUpTime.setText("");
                            etPhoneNumber.setText("");
                            etPickUpAddress.setText("");
                            etMark.setText("");
                            cbAnonymous.setChecked(false);
                            etGiftFrom.setText("");
                        }
                    }
                }
            }, false);
        }
    }
}
