/*
 * Flea market page: it sets its layout and a titled title bar with back navigation, and adds no
 * further logic.
 */
package com.app.huole.ui.home;

import android.os.Bundle;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;

/**
 * 跳蚤市场
 */
public class FleaMarketActivity extends BaseActivity {

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_flea_market;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("跳蚤市场");
        title_bar.showLeftNavBack();
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }
}
