/*
 * Builds a booking form prefilled with the user's phone number and identified by shop and goods
 * ids taken from the launching Intent. When the page is built it also fetches the list of time
 * slots. Tapping the date field opens a time dialog with that list, and the chosen date and slot
 * are written back into the field. Submitting posts the ids, time, phone and remark, and on
 * success opens a success screen.
 */
package com.app.huole.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.property.TimeResponse;
import com.app.huole.ui.dialog.SelectTimeDialog;
import com.app.huole.widget.CleanableEditText;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.LogsPrinter;

import java.util.List;

/**
 * 家教
 */
public class HomeTutorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Initial selections handed to SelectTimeDialog; both start at 0 and are not changed in this
     * class.
     */
    int selectDatePosition = 0;
    int selectTimePosition = 0;
    @Bind(R.id.etPhone)
    CleanableEditText etPhone;
    @Bind(R.id.etDate)
    TextView etDate;
    @Bind(R.id.etTutorMark)
    CleanableEditText etTutorMark;

    /**
     * Stays null until the time request succeeds, and the date dialog receives whatever value it
     * holds when it is opened.
     */
    List<String> timeSlots = null;
    TextView tvBeiZhu;
    String shop_id, good_id;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_home_tutor;
    }

    TextView tvshop_name;

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.tutor_title));
        title_bar.showLeftNavBack();

        // shop_name, good_id and shop_id come only from the launching Intent, so a caller that
        // omits them leaves these null.
        String shop_name = getIntent().getStringExtra("shop_name");
        tvshop_name = (TextView) findViewById(R.id.tv_shop_name);
        tvshop_name.setText(shop_name);
        good_id = getIntent().getStringExtra("good_id");
        shop_id = getIntent().getStringExtra("shop_id");
        LogsPrinter.debugError("__**********__" + good_id);

        findViewById(R.id.btnPhoneFillInSubmit).setOnClickListener(this);
        etPhone.setText(UserHelper.phoneNum(this));
        // Moves the cursor to the end of the prefilled phone number.
        etPhone.setSelection(etPhone.getText().length());
        // The time list is requested once here, so a date tap before the reply arrives passes null
        // slots to the dialog.
        getTimeArrayData();
        etDate.setOnClickListener(this);
    }

    /**
     * Errors are ignored here, so timeSlots keeps its previous value.
     */
    void getTimeArrayData() {
        VolleyUtil.getIntance().httpGet(this, ServerUrl.User.timeArray, RequestParameter.houseOwner(UserHelper.uid(this), UserHelper.sid(this)),
                new HttpListener<TimeResponse>() {

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onResponse(TimeResponse response) {
                        timeSlots = response.times();
                    }
                }, false);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etDate:
                // The dialog's callback writes the date and slot separated by a space, e.g. format
                // "2" and slot "9:00" give "2 9:00".
                SelectTimeDialog dialog = new SelectTimeDialog().instance(new SelectTimeDialog.OnSelectCityListener() {
                    @Override
                    public void onSelect(String format, String timeArrays) {
                        etDate.setText(String.format("%s %s", format, timeArrays));
                    }
                }, selectDatePosition, selectTimePosition, timeSlots);
                dialog.show(getSupportFragmentManager(), "selectTimeDialog");
                break;
            case R.id.btnPhoneFillInSubmit:
                sendYuYueData();
                break;
        }
    }

    /**
     * Posts the booking; nothing is validated first, so empty date, phone or remark fields are
     * sent as empty strings.
     */
    void sendYuYueData() {
        // Prefixing "" turns a null id into the text "null" rather than passing null to
        // RequestParameter.yueyu.
        String shop_id1 = "" + shop_id;
        String good_id1 = "" + good_id;
        String yuyueTime = "" + etDate.getText().toString();
        String yuyuePHON = "" + etPhone.getText().toString();
        String remark = "" + etTutorMark.getText().toString();
        // The isserver field is always sent as "1".
        String isserver = "" + 1;
        VolleyUtil.getIntance().httpPost(this, ServerUrl.User.bookingGood, RequestParameter.yueyu(shop_id1, good_id1, yuyueTime, yuyuePHON, remark, isserver, UserHelper.uid(this)),
                new HttpListener<BaseBean>() {

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(BaseBean response) {
                        // A null response produces no message, unlike onError, which shows the
                        // error response.
                        if (response != null) {
                            if (!response.isSuccess())
                                showShortToast(response.retmsg);
                            else {
                                // On success this opens the success screen with a title extra and
                                // request code 1, and the form is left as it was.
                                startActivityForResult(new Intent(HomeTutorActivity.this, SuccessActivity.class).putExtra("successTitle", "预约成功"), 1);
                            }
                        }
                    }
                }, false);
    }
}
