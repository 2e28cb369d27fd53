/*
 * Housekeeping page: it only sets its layout and a titled title bar with back navigation; process
 * does nothing.
 */
package com.app.huole.ui.home;

import android.os.Bundle;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;

/**
 * 家政
 */
public class HomeHouseKeepingActivity extends BaseActivity {

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_home_house_keeping;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("家政");
        title_bar.showLeftNavBack();
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }
}
