/*
 * Detail screen for water, electricity and gas fees that only shows the fee type: it reads the
 * FeeItem from the "feeItem" extra and sets the type text and an icon matching typeInt. Its input
 * fields and submit button are bound but not used here.
 */
package com.app.huole.ui.fee;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.model.FeeItem;
import com.app.huole.widget.CleanableEditText;

/**
 * 水电气
 */
public class WVPDetailActivity extends BaseActivity {
    @Bind(R.id.tvFeeType)
    TextView tvFeeType;
    @Bind(R.id.tvCompany)
    CleanableEditText tvCompany;
    @Bind(R.id.tvSaveNo)
    CleanableEditText tvSaveNo;
    @Bind(R.id.btnWvpSubmit)
    Button btnWvpSubmit;

    @Override
    protected int initPageLayoutID() {
        // One layout serves all three fee types; only the icon and text differ.
        return R.layout.activity_wvp_detail;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.wvp_detail));
        // This screen reads "feeItem", a different extra key from the "propertyItem" key
        // PropertyDetailActivity reads.
        FeeItem item = (FeeItem) getIntent().getSerializableExtra("feeItem");
        if (item != null) {
            // typeInt 3, 4 and 5 each pick their own icon; any other value leaves the row without
            // an icon but still sets the type text.
            switch (item.typeInt) {
                case 3:
                    tvFeeType.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(R.drawable.ic_electricity_small), null, null, null);
                    break;
                case 4:
                    tvFeeType.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(R.drawable.ic_water_small), null, null, null);
                    break;
                case 5:
                    tvFeeType.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(R.drawable.ic_varpor_small), null, null, null);
                    break;
            }
            tvFeeType.setText(item.type);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }
}
