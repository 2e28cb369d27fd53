/*
 * Screen for submitting a repair request. On start it picks the title from the "type" extra and
 * loads the user's houses from house/getowner into a picker list. Tapping the property field opens
 * a one-wheel dialog over those names and records the chosen house_id. The submit button checks
 * the three inputs, builds an AddRepairBean from them plus the stored uid/sid, and posts it to the
 * repair endpoint, showing the server's message as a toast.
 */
package com.app.huole.ui.repair;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.ServerUrl;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.dialog.OneWheelSelectDialog;
import com.app.huole.model.property.GetOwnerResponse;
import com.app.huole.modelparameter.repair.AddRepairBean;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.CleanableEditText;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业报修
 */
public class PublicRepairActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tvRepairProperty)
    TextView tvRepairProperty;
    @Bind(R.id.etRepairContent)
    CleanableEditText etRepairContent;
    @Bind(R.id.etRepairPhone)
    CleanableEditText etRepairPhone;

    /**
     * Read from the intent extra "type" (default 0). 0 selects the public-repair title; any other
     * value selects the private one. The same choice is sent as the request title.
     */
    int type;
    /**
     * The user's houses from house/getowner; houseNames holds their names in the same order for the
     * picker, and house_id is the picked one.
     */
    List<GetOwnerResponse.HouseInfoEntity> houseList = new ArrayList<>();
    List<String> houseNames = new ArrayList<>();
    String house_id;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_repair_public;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        type = getIntent().getIntExtra("type", 0);
        title_bar.setTitle(getString(type == 0 ? R.string.repair_public_title : R.string.repair_private_title));

        findViewById(R.id.btnPropertySubmit).setOnClickListener(this);
        tvRepairProperty.setOnClickListener(this);
        // The house list loads asynchronously, so a tap on the property field before the response
        // arrives opens the dialog with an empty or stale name list.
        getOwnerHouses();
    }

    private void getOwnerHouses() {
        VolleyUtil.getIntance().httpGet(this, ServerUrl.house.getOwner, RequestParameter.houseOwner(UserHelper.uid(this), UserHelper.sid(this)), new HttpListener<GetOwnerResponse>() {
            @Override
            public void onResponse(GetOwnerResponse response) {
                if (response == null) {
                    showErrorResponse();
                } else if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                } else if (response.houseInfo != null) {
                    houseList = response.houseInfo;
                    // houseNames is cleared and refilled from the same list, so picker positions
                    // match houseList indexes.
                    houseNames.clear();
                    for (GetOwnerResponse.HouseInfoEntity house : houseList) {
                        houseNames.add(house.house_name);
                    }
                }
            }

            @Override
            public void onError() {
                showErrorResponse();
            }
        }, true);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPropertySubmit:
                addRepair();
                break;
            case R.id.tvRepairProperty:
                new OneWheelSelectDialog().instance(new OneWheelSelectDialog.OnSelectCityListener() {
                    @Override
                    public void onSelect(int position, String name) {
                        // Guards against a position past the loaded houses, for example when the
                        // dialog was opened before the list loaded.
                        if (position < houseList.size()) {
                            // Concatenating with "" turns house_id, whatever its type, into the
                            // String the request bean expects.
                            house_id = houseList.get(position).house_id + "";
                            tvRepairProperty.setText(name);
                        }
                    }
                }, houseNames, 0).show(getSupportFragmentManager(), "houseDialog");
                break;
            default:
                break;
        }
    }

    private void addRepair() {
        // The property field still showing its placeholder text means no house was picked yet.
        if (TextUtils.equals(tvRepairProperty.getText().toString(), "请选择")) {
            showShortToast("请选择物业");
            return;
        }
        if (TextUtils.isEmpty(etRepairContent.getText().toString())) {
            // The content field's hint doubles as its prompt text, so the toast reads the same as
            // the empty field.
            showShortToast(etRepairContent.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(etRepairPhone.getText().toString())) {
            // The phone hint is prefixed with a "please enter" phrase to form the toast.
            showShortToast(TextUtil.getString("请输入", etRepairPhone.getHint().toString()));
            return;
        }

        AddRepairBean bean = new AddRepairBean();
        bean.content = etRepairContent.getText().toString();
        bean.title = getString(type == 0 ? R.string.repair_public_title : R.string.repair_private_title);
        bean.phone = etRepairPhone.getText().toString();
        bean.house_id = house_id;
        bean.uid = UserHelper.uid(this);
        bean.sid = UserHelper.sid(this);

        VolleyUtil.getIntance().httpPost(this, ServerUrl.repair.addReapir,
                RequestParameter.addRepair(bean), new HttpListener<BaseBean>() {
                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(BaseBean response) {
                        if (response == null) {
                            showErrorResponse();
                            return;
                        }
                        if (!response.isSuccess()) {
                            showShortToast(response.retmsg);
                            return;
                        }
                        // On success only the server message is shown; the form is not cleared and
                        // the screen stays open.
                        showShortToast(response.retmsg);
                    }
                }, true);
    }
}
