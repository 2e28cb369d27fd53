/*
 * Shows the renovation screen: it sets the layout, a title and a back button on the title bar, and
 * does nothing in process.
 */
package com.app.huole.ui.home;

import android.os.Bundle;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;

public class RenovationActivity extends BaseActivity {
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_renovation;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("装修");
        title_bar.showLeftNavBack();


    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }
}
