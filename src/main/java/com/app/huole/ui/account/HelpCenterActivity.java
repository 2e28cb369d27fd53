/*
 * Shows the help center page from activity_help_center, with a back button and the help_center
 * string as the title bar text; process does nothing.
 */
package com.app.huole.ui.account;

import android.os.Bundle;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;

public class HelpCenterActivity extends BaseActivity {

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.help_center));

    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }
}
