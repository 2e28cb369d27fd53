/*
 * Shows a static travel screen: it loads its layout, sets the title text and back arrow, and does
 * nothing in process.
 */
package com.app.huole.ui.home;

import android.os.Bundle;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;

/**
 * 乐出行
 */

public class TravelActivity extends BaseActivity {


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_travel;
    }

    @Override
    protected void initPageView() {
        super.initPageView();

        title_bar.setTitle("乐出行");
        title_bar.showLeftNavBack();
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }
}
