/*
 * Shows a four-image swipe guide on first launch and a timed splash on later launches, then opens
 * MainActivity and finishes. initPageView reads a saved flag to pick the branch, and initViewPager
 * builds one full-screen page per drawable and stores that flag. The page listener reveals the
 * button on the last page and navigates when the user swipes past it. process queues the city list
 * setup.
 */
package com.app.huole.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.model.local.CityListUtils;
import com.valroto.library.utils.SharePreferenceUtil;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Guide images in page order; its length also fixes the last page index that onPageSelected
     * checks for.
     */
    private final int[] pics = new int[] { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3,
            R.drawable.guide_4 };

    @Bind(R.id.vpSplash)
    ViewPager vpSplash;

    private ArrayList<View> views;

    // 引导页适配
    ViewPagerAdapter vpAdapter;

    @Bind(R.id.ivSplashDefault)
    ImageView ivSplashDefault;

    /**
     * Set false when a drag starts and true once the pager settles or goes idle, so reaching idle
     * while it is still false means the drag ended without settling.
     */
    boolean misScrolled = false;
    String DEFAULT_NAME = "SPLASH";
    String DEFAULT_KEY = "FIRST";

    TextView lijitiyan;
    TextView activity_splash_tiaoguo;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        activity_splash_tiaoguo = (TextView) findViewById(R.id.activity_splash_tiaoguo);
        // The flag is true only after a guide has been built once, so a returning user gets a 1.5
        // second delay instead of the pager.
        if (SharePreferenceUtil.getBoolean(this, DEFAULT_NAME, DEFAULT_KEY, false)) {
            ivSplashDefault.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips navigation if the activity is already finishing, for example after the
                    // label below was tapped during the delay.
                    if (!SplashActivity.this.isFinishing()) {
                        SplashActivity.this.toActivity();
                    }
                }
            }, 1500);
            activity_splash_tiaoguo.setText("");
        } else {
            initViewPager();
            activity_splash_tiaoguo.setText("跳过");
        }
        lijitiyan = (TextView) findViewById(R.id.activity_splash_tiyan);
        lijitiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (SplashActivity.this.lijitiyan.getVisibility() == View.VISIBLE) {
                    SplashActivity.this.toSelectCityActivity();
                }
            }
        });
        // Hidden until onPageSelected reaches the last page.
        lijitiyan.setVisibility(View.GONE);
        // The label stays visible and clickable in both branches, even when its text was set
        // empty, and a tap goes to MainActivity.
        activity_splash_tiaoguo.setVisibility(View.VISIBLE);
        activity_splash_tiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SplashActivity.this.toSelectCityActivity();
            }
        });
    }

    private void initViewPager() {
        // 链接适配器
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        views = new ArrayList<View>();
        ImageView iv;
        for (int i = 0; i < pics.length; i++) {
            iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pics[i]);
            views.add(iv);
        }
        vpAdapter = new ViewPagerAdapter(views);
        vpSplash.setAdapter(vpAdapter);
        // 监听事件
        vpSplash.setOnPageChangeListener(this);
        // Written as soon as the guide is shown, so a launch that quits partway through the guide
        // still counts as seen.
        SharePreferenceUtil.setBoolean(this, DEFAULT_NAME, DEFAULT_KEY, true);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        logger.debug("____" + arg0);
        logger.debug("____" + vpSplash.getCurrentItem());
        switch (arg0) {
            case 0:
                // State 0 is idle. With four pages, reaching idle on index 3 after a drag that
                // never settled means the user swiped past the last page, which opens
                // MainActivity.
                if (vpSplash.getCurrentItem() == vpSplash.getAdapter().getCount() - 1 && !misScrolled) {
                    toSelectCityActivity();
                }
                misScrolled = true;
                break;
            case 1:
                misScrolled = false;
                break;
            case 2:
                misScrolled = true;
                break;
        }
    }

    private void toActivity() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    private void toSelectCityActivity() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        logger.debug("____" + arg0);
    }

    @Override
    public void onPageSelected(int arg0) {
        logger.debug("____" + arg0);
        if (arg0 == pics.length - 1) {
            this.lijitiyan.setVisibility(View.VISIBLE);
        }
    }

    class ViewPagerAdapter extends PagerAdapter {
        // 界面列表
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return (views != null) ? views.size() : 0;

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches each view to its page.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }

    /**
     * 处理耗时操作
     */
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // City list setup is deferred by 100 ms on the inherited handler, and runs after the base
        // class process.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CityListUtils.getInstance().init();
            }
        }, 100);
    }
}
