/*
 * Shows a choice between two kinds of complaint and opens the matching screen when one is tapped.
 * The two text views are found and wired in initPageView, and onClick starts the chosen activity
 * while this one stays on the back stack.
 */
package com.app.huole.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.ui.complain.ComplainBusinessActivity;
import com.app.huole.ui.complain.ComplainShopActivity;

public class ComplainSelectionActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_complainselection;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle("我要投诉");
        // Both options are plain text views with this activity as their click listener.
        ordercomplain = (TextView) findViewById(R.id.ordercomplain);
        housecomplain = (TextView) findViewById(R.id.housecomplain);
        ordercomplain.setOnClickListener(this);
        housecomplain.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }


    TextView ordercomplain,housecomplain;
    @Override
    public void onClick(View v) {
        // "ordercomplain" opens the shop complaint screen and "housecomplain" the business
        // complaint screen; any other ID does nothing.
        switch (v.getId()){
            case R.id.ordercomplain:
                startActivity(new Intent(ComplainSelectionActivity.this, ComplainShopActivity.class));
                break;
            case R.id.housecomplain:
                startActivity(new Intent(ComplainSelectionActivity.this, ComplainBusinessActivity.class));
                break;
        }


    }
    String titleString;
    TextView titleTextView;
}
