/*
 * Account settings screen that sets up the title bar, shows a cache size taken from
 * UserHelper.suijishu, and handles taps on its rows. Clearing the cache asks for confirmation in a
 * two-button dialog. It then empties the image loader's in-memory cache, calls
 * UserHelper.setsuijishu and shows 0.0M. The service-call row opens an action sheet with one
 * customer-service number, which is dialed through CommonUtil.call.
 */
package com.app.huole.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.Config;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.utils.CommonUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.ActionSheetDialog;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.layoutClearCache)
    LinearLayout layoutClearCache;
    @Bind(R.id.tvCacheSize)
    TextView tvCacheSize;

    @Bind(R.id.layoutServiceCall)
    LinearLayout layoutServiceCall;
    @Bind(R.id.tvServiceCall)
    TextView tvServiceCall;
    @Bind(R.id.tvAccountAboutUs)
    TextView tvAccountAboutUs;

    @Bind(R.id.layoutCheckUpdate)
    LinearLayout layoutCheckUpdate;
    @Bind(R.id.tvVersionName)
    TextView tvVersionName;
    @Bind(R.id.cbMessageAlert)
    CheckBox cbMessageAlert;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle(getString(R.string.account_member_setting));
        title_bar.showLeftNavBack();
        // Four views share this activity as their click listener, and onClick tells them apart by
        // view id.
        layoutCheckUpdate.setOnClickListener(this);
        layoutClearCache.setOnClickListener(this);
        layoutServiceCall.setOnClickListener(this);
        tvAccountAboutUs.setOnClickListener(this);
        // The stored figure is shown with an M suffix, so 3.2 reads 3.2M.
        tvCacheSize.setText(UserHelper.suijishu(this) + "M");
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutClearCache://清理缓存的逻辑
                TipsDialog.showTwoButtonDialog(this, "是否清除缓存", new ViewListener.OnConfirmListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {

                        // Only the image loader's memory cache is cleared here; its disk cache is
                        // left untouched.
                        MemoryCache memorycache = ImageLoader.getInstance().getMemoryCache();
                        memorycache.clear();
                        UserHelper.setsuijishu(SettingActivity.this);
                        tvCacheSize.setText("0.0M");
                    }
                });


                break;
            case R.id.layoutServiceCall:
                ActionSheetDialog photoUpload = new ActionSheetDialog(this).builder();
                photoUpload.setWhiteTitleColor();
                photoUpload.setTitle("请选择客服电话");
                // The item label joins a prefix with Config.CUSTOMER_SERVICE, and tapping it dials
                // that same constant, so the shown and dialed numbers stay the same.
                photoUpload.addSheetItem(TextUtil.getString("400电话：", Config.CUSTOMER_SERVICE), ActionSheetDialog.SheetItemColor.GREEN,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                CommonUtil.call(SettingActivity.this, Config.CUSTOMER_SERVICE);
                            }
                        });
                photoUpload.show();
                break;
            default:
                break;
        }
    }
}
