/*
 * Collects a city, a plate and two vehicle numbers, then posts a traffic-violation query. process
 * loads the city list, stores it, enables the pickers and preselects the first province and its
 * first city. The city dialog receives that list and writes the chosen province and city into
 * shared fields. The query button checks those fields and the three inputs, then builds the plate
 * from the abbreviation, letter and number views. The reply handler acts only on an empty result,
 * showing a toast and closing the screen.
 */
package com.app.huole.ui.home;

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
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.illegal.IllegalQueryCityListResponse;
import com.app.huole.model.illegal.IllegalResponse;
import com.app.huole.ui.city.LetterDialog;
import com.app.huole.ui.city.SelectShortCityDialog;
import com.app.huole.widget.CleanableEditText;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

/**
 * 违章查询
 */
public class IllegalQueryActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.etIllegalQueryCity)
    TextView etIllegalQueryCity;
    @Bind(R.id.etIllegalQueryCityShort)
    TextView etIllegalQueryCityShort;
    @Bind(R.id.etIllegalQueryCityLetter)
    TextView etIllegalQueryCityLetter;
    @Bind(R.id.etIllegalQueryCarNo)
    CleanableEditText etIllegalQueryCarNo;
    @Bind(R.id.etIllegalQueryEngineNo)
    CleanableEditText etIllegalQueryEngineNo;
    @Bind(R.id.etIllegalQueryClassNo)
    CleanableEditText etIllegalQueryClassNo;

    @Bind(R.id.layoutSelectCity)
    LinearLayout layoutSelectCity;
    @Bind(R.id.layoutSelectCityShort)
    LinearLayout layoutSelectCityShort;
    /**
     * Null until getCityData succeeds; the city dialog receives it as is.
     */
    IllegalQueryCityListResponse cityListResponse;

    /**
     * Last chosen province and city indexes, passed back into the dialog each time it opens.
     */
    int provincePosition = 0,
            cityPosition = 0;

    /**
     * Set either by the first entries of the loaded list or by the dialog; the query requires both
     * to be non-null.
     */
    IllegalQueryCityListResponse.CitysEntity cityEntity;
    IllegalQueryCityListResponse.ProvinceEntity provinceEntity;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_illegal_query;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("违章查询");
        title_bar.showLeftNavBack();

        // The city text view is clickable from the start, while the two layouts wait until the
        // city list has loaded.
        etIllegalQueryCity.setOnClickListener(this);
        findViewById(R.id.btnQueryRightNow).setOnClickListener(this);
        layoutSelectCity.setOnClickListener(this);
        layoutSelectCity.setEnabled(false);
        layoutSelectCityShort.setOnClickListener(this);
        layoutSelectCityShort.setEnabled(false);
        etIllegalQueryCityLetter.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The city list is requested in process, after initPageView has set up the views its
        // callback fills.
        getCityData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etIllegalQueryCity:
                SelectShortCityDialog dialog = new SelectShortCityDialog()
                        .instance(new SelectShortCityDialog.OnSelectCityListener() {
                            @Override
                            public void onSelect(int prov, IllegalQueryCityListResponse.ProvinceEntity provinceEntity, int city, IllegalQueryCityListResponse.CitysEntity cityEnt) {
                                // Positions and entities are stored even when one entity is null,
                                // but the labels change only when both are present.
                                provincePosition = prov;
                                cityPosition = city;

                                IllegalQueryActivity.this.provinceEntity = provinceEntity;
                                cityEntity = cityEnt;

                                if (cityEnt != null && provinceEntity != null) {
                                    etIllegalQueryCityShort.setText(cityEnt.abbr);
                                    // Shows province and city separated by a space, whereas the
                                    // preselection in getCityData shows only the province name.
                                    etIllegalQueryCity.setText(String.format("%s%s%s", provinceEntity.province, " ", cityEnt.city_name));
                                }
                            }
                        }, cityListResponse, provincePosition, cityPosition);
                dialog.show(getSupportFragmentManager(), "showShortCityDialog");
                break;
            case R.id.etIllegalQueryCityLetter:
                // The chosen letter replaces the letter view's text and becomes the middle part of
                // the plate.
                LetterDialog letterDialog = new LetterDialog().instance(new LetterDialog.OnSelectLetterListener() {
                    @Override
                    public void onSelect(String letter) {
                        etIllegalQueryCityLetter.setText(letter);
                    }
                });
                letterDialog.show(getSupportFragmentManager(), "letterDialog");
                break;
            case R.id.btnQueryRightNow:
                // Both entities are checked separately with the same message, so a province
                // without a city still blocks the query.
                if (provinceEntity == null) {
                    showShortToast("请选择城市");
                    return;
                }
                if (cityEntity == null) {
                    showShortToast("请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(etIllegalQueryCarNo.getText().toString())) {
                    showShortToast("请输入车牌号码");
                    return;
                }
                if (TextUtils.isEmpty(etIllegalQueryEngineNo.getText().toString())) {
                    showShortToast("请输入发动机号");
                    return;
                }
                if (TextUtils.isEmpty(etIllegalQueryClassNo.getText().toString())) {
                    showShortToast("请输入车架号");
                    return;
                }
                // The plate is three views joined with no separator, e.g. abbreviation "A", letter
                // "B" and number "12345" give "AB12345".
                String chepai = etIllegalQueryCityShort.getText().toString()
                        + etIllegalQueryCityLetter.getText().toString()
                        + etIllegalQueryCarNo.getText().toString();
                // The request's city argument is the province's province_code; cityEntity only
                // gates the query and supplies the plate prefix through its abbr.
                getIllegal(provinceEntity.province_code,
                        chepai,
                        etIllegalQueryEngineNo.getText().toString(),
                        etIllegalQueryClassNo.getText().toString());
                break;
        }
    }

    private void getCityData() {
        // GET with the parameters built into the URL by RequestParameter.getUrl, so no separate
        // parameter map is passed.
        VolleyUtil.getIntance().httpGet(this, RequestParameter.getUrl(ServerUrl.HF.wzCityList, RequestParameter.wzCityList("key")), null,
                new HttpListener<IllegalQueryCityListResponse>() {

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(IllegalQueryCityListResponse response) {
                        // A null response is treated like a network error.
                        if (response == null) {
                            showErrorResponse();
                        } else {
                            if (!response.isSuccess())
                                showShortToast(response.retmsg);
                            else {
                                // cityListResponse is stored and the layouts enabled before the emptiness check,
                                // so an empty list still enables both pickers.
                                cityListResponse = response;
                                layoutSelectCity.setEnabled(true);
                                layoutSelectCityShort.setEnabled(true);
                                // An empty or null list leaves nothing preselected, so the query
                                // button will ask for a city.
                                if (cityListResponse.lists == null || GenericUtil.isEmpty(cityListResponse.lists))
                                    return;
                                // Preselects the first province and, if it has cities, that
                                // province's first city, so a query can run without opening the
                                // picker.
                                provinceEntity = cityListResponse.lists.get(0);
                                if (provinceEntity != null) {
                                    etIllegalQueryCity.setText(provinceEntity.province);
                                    if (!GenericUtil.isEmpty(provinceEntity.citys))
                                        cityEntity = provinceEntity.citys.get(0);
                                }
                                // The abbreviation label is filled only when a first city exists;
                                // otherwise it keeps its layout text.
                                if (cityEntity != null)
                                    etIllegalQueryCityShort.setText(cityEntity.abbr);
                            }
                        }
                    }
                }, true);
    }

    /**
     * Posts the province code, plate, engine number and class number with the user's uid and sid.
     */
    private void getIllegal(String city, String hphm, String engineno, String classno) {
        VolleyUtil.getIntance().httpPost(this, ServerUrl.HF.wz, RequestParameter.wz(city, hphm,
                engineno, classno, UserHelper.uid(this), UserHelper.sid(this)),
                new HttpListener<IllegalResponse>() {

                    @Override
                    public void onError() {
                        showErrorResponse();
                    }

                    @Override
                    public void onResponse(IllegalResponse response) {
                        if (response == null) {
                            showErrorResponse();
                        } else {
                            if (!response.isSuccess())
                                showShortToast(response.retmsg);
                            else {
                                // An empty list shows a toast and then closes the screen, which
                                // returns the user to the previous page.
                                if (response.result.lists.size() == 0) {
                                    showShortToast("无违章记录");
                                    finish();
                                }
                            }
                        }
                    }
                }, true);
    }

}
