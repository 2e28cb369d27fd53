/*
 * Shows a confirmation screen whose title bar and message both come from the successTitle extra.
 * The title bar's back arrow returns to MainActivity through ActivityManagerTool. The system back
 * key only reports RESULT_OK to the caller and closes this screen.
 */
package com.app.huole.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.ui.MainActivity;
import com.valroto.library.utils.ActivityManagerTool;

public class SuccessActivity extends BaseActivity {

    String titleString;

    TextView titleTextView;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_success;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        titleString = getIntent().getStringExtra("successTitle");

        titleTextView = (TextView) findViewById(R.id.tvSuccessTitle);
        titleTextView.setText(titleString);

        title_bar.setTitle(titleString);
        title_bar.showLeftNavBack();
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManagerTool.getActivityManager().backToActivity(MainActivity.class);
            }
        });



    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        // The result is set before finish, so the caller's onActivityResult receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
