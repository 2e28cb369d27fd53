/*
 * Screen that hands BaseActivity the activity_forget_password layout and leaves process empty, so
 * it only shows that layout.
 */
package com.app.huole.ui.login;

import android.os.Bundle;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }
}
