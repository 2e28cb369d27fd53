/*
 * Menu screen with two text entries: one opens WXPayEntryActivity with the integer extra
 * common_int_extra set to 198, the other opens FeeFillInActivity.
 */
package com.app.huole.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.wxapi.WXPayEntryActivity;

public class ChongZhiZhuanZhang extends BaseActivity implements View.OnClickListener{

    TextView tvChongzhi;
    TextView tvZhuanZhang;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_chongzhizhuanzhang;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle("充值转账");

        tvChongzhi = (TextView)findViewById(R.id.tvchongzhi);
        tvZhuanZhang = (TextView)findViewById(R.id.tvzhuanzhang);

        // Both views share this activity as listener, so onClick tells them apart by view ID; any
        // other ID falls through the switch without action.
        tvChongzhi.setOnClickListener(this);
        tvZhuanZhang.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvchongzhi:
                {
                    Intent intent = new Intent(ChongZhiZhuanZhang.this, WXPayEntryActivity.class);
                    intent.putExtra("common_int_extra", 198);
                    startActivity(intent);
                }
                break;
            case R.id.tvzhuanzhang:
                {
                    startActivity(new Intent(ChongZhiZhuanZhang.this, FeeFillInActivity.class));
                }

                break;
        }
    }

}
