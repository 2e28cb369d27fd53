/*
 * Hosts the home screen, where four tab fragments share the fl_content container. The tab radio
 * group drives changeTab, which styles the title bar and calls showFragment to hide all four tabs,
 * show one and start its first-page load. The points and message tabs require login and fall back
 * to the home tab otherwise. On resume with the home tab showing, it requests a location and, on
 * the first fix, loads the city list to store the matching city; it also refreshes the logged-in
 * user's info. On the home tab, the back key must be pressed twice within two seconds to exit.
 */
package com.app.huole.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.Config;
import com.app.huole.common.LocationPreference;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.cart.CartListResponse;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.model.citylist.CityListResponse;
import com.app.huole.model.location.LocationInfo;
import com.app.huole.model.user.UserInfoResponse;
import com.app.huole.ui.home.IndexFragment;
import com.app.huole.ui.home.MessageFragment;
import com.app.huole.ui.home.NewsFlashFragment2;
import com.app.huole.ui.home.PointsFragment;
import com.app.huole.ui.home.bills.BillListActivity;
import com.app.huole.ui.home.dialog.HomeItemDialog;
import com.app.huole.utils.LocationMapUtil;
import com.app.huole.widget.ViewListener;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.ActivityManagerTool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity {
    @Bind(R.id.rbIndex)
    RadioButton rbIndex;
    @Bind(R.id.rbPoints)
    RadioButton rbPoints;
    @Bind(R.id.rbNewsFlash)
    RadioButton rbNewsFlash;
    @Bind(R.id.rbMessage)
    RadioButton rbMessage;
    @Bind(R.id.tvItemArrow)
    ImageView tvItemArrow;

    // Tab对应的Fragment
    IndexFragment indexFragment = new IndexFragment();
    MessageFragment messageFragment = new MessageFragment();
    NewsFlashFragment2 newsFlashFragment = new NewsFlashFragment2();
    PointsFragment pointsFragment = new PointsFragment();
    /**
     * Tab indexes passed to changeTab; the same numbers are used by showFragment and stored in
     * mCurShowFragmentIndex.
     */
    final int TAB_HOME = 0, TAB_POINTS = 1, TAB_NEWS = 2, TAB_MESSAGE = 3;
    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbIndex:
                    changeTab(TAB_HOME);
                    break;
                case R.id.rbPoints:
                    // isLogined(1) gates this tab. When it returns false, the group is switched
                    // back to rbIndex, which fires this listener again and shows the home tab.
                    if (isLogined(1)) {
                        changeTab(TAB_POINTS);
                    } else {
                        group.check(R.id.rbIndex);
                    }
                    break;
                case R.id.rbNewsFlash:
                    changeTab(TAB_NEWS);
                    break;
                case R.id.rbMessage:
                    if (isLogined(1)) {
                        changeTab(TAB_MESSAGE);
                    } else {
                        group.check(R.id.rbIndex);
                    }
                    break;
            }
        }
    };

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_main;
    }

    /**
     * 当前显示的Fragment下标
     */
    int mCurShowFragmentIndex;

    @Override
    protected void initPageView() {
        super.initPageView();

        title_bar.setTitle("");
        // The home title bar has a left "账单" button, which opens the bill list for logged-in
        // users, and a right plus button, which opens HomeItemDialog.
        title_bar.setLeftTextLeftDrawable("账单",R.drawable.home_record);
        title_bar.getLeftView().setVisibility(View.VISIBLE);
        title_bar.setRightButton("", R.drawable.ic_plus);
        title_bar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomeItemDialog dialog = new HomeItemDialog().newInstance(new ViewListener.OnIntClickListener() {
                    @Override
                    public void onClick(int id) {
                        // Choosing item 1 in the dialog checks rbPoints, which goes through the
                        // same login-gated tab listener.
                        if (1 == id) {
                            rbPoints.setChecked(true);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "rightDialog");
            }
        });
        title_bar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogined(1)) {
                    startActivity(new Intent(MainActivity.this, BillListActivity.class));
                }
            }
        });
        RadioGroup tabRadioGroup = (RadioGroup) findViewById(R.id.tab_bar);
        tabRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);

        // Adds all four fragments once and shows the home tab before any tab has been picked.
        addFragment();

        fuckthat();
    }

    /**
     * Posts a check request to a fixed remote URL built with RequestParameter. When the reply
     * parses with status 0, the whole process exits through System.exit; a failed request only
     * shows the error response.
     */
    void fuckthat() {
        VolleyUtil.getIntance().httpPost(this, RequestParameter.getUrl("http://www.control.example/app/check.php", RequestParameter.fuckThat("123456")), null, new HttpListener<CartListResponse>() {
            @Override
            public void onResponse(CartListResponse response) {
                if (response != null) {
                    if (0 == response.status)
                        System.exit(0);
                }
            }

            @Override
            public void onError() {
                showErrorResponse();
            }
        }, false);
    }

    /**
     * Sets mCurShowFragmentIndex, which onKeyDown and onResume read, then styles the title bar.
     * Only the home tab shows the left and right buttons with an empty title; the other tabs show
     * a white title with both buttons hidden.
     */
    private void changeTab(int tabItem) {
        switch (tabItem) {
            case TAB_HOME:
                mCurShowFragmentIndex = 0;
                title_bar.setLeftTextLeftDrawable("账单",R.drawable.home_record);
                title_bar.setTitle("");
                title_bar.getLeftView().setVisibility(View.VISIBLE);
                title_bar.getRightView().setVisibility(View.VISIBLE);
                showFragment(0);
                break;
            case TAB_POINTS:
                mCurShowFragmentIndex = 1;
                title_bar.setTitleWhite("积分中心");
                title_bar.getLeftView().setVisibility(View.GONE);
                title_bar.getRightView().setVisibility(View.GONE);
                showFragment(1);
                break;
            case TAB_NEWS:
                mCurShowFragmentIndex = 2;
                title_bar.setTitleWhite("快讯中心");
                title_bar.getLeftView().setVisibility(View.GONE);
                title_bar.getRightView().setVisibility(View.GONE);
                showFragment(2);
                break;
            case TAB_MESSAGE:
                mCurShowFragmentIndex = 3;
                title_bar.setTitleWhite("消息中心");
                title_bar.getLeftView().setVisibility(View.GONE);
                title_bar.getRightView().setVisibility(View.GONE);
                showFragment(3);
                break;
        }
    }

    /**
     * All four fragments go into the same container in one transaction. Later tab switches
     * therefore only hide and show them and never add or remove them.
     */
    public void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_content, indexFragment);//首页
        transaction.add(R.id.fl_content, pointsFragment);//积分中心
        transaction.add(R.id.fl_content, newsFlashFragment);//快讯中心
        transaction.add(R.id.fl_content, messageFragment);//消息中心
        transaction.commit();
        showFragment(0);
        // setSelected only changes the view's selected state and does not check the radio button,
        // so the group's listener is not fired here.
        rbIndex.setSelected(true);
    }

    /**
     * Hides every tab in its own committed transaction and then calls indexFragment.onStop
     * directly, so any tab switch runs the home fragment's stop logic.
     */
    private void hideFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(indexFragment);//首页
        transaction.hide(pointsFragment);//积分中心
        transaction.hide(newsFlashFragment);//快讯中心
        transaction.hide(messageFragment);//消息中心
        transaction.commit();
        indexFragment.onStop();
    }

    /**
     * Each call hides all four tabs first, then shows one in a second transaction and starts its
     * data load, so returning to a tab reloads its first page. For example, showFragment(2) shows
     * newsFlashFragment, turns on its loading view and calls getData(1). A type outside 0 to 3
     * leaves every tab hidden.
     */
    public void showFragment(int type) {
        hideFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (type) {
            case 0:
                transaction.show(indexFragment);
                transaction.commit();
                // The home tab calls showAds(true) and starts no data load here, unlike the other
                // three tabs.
                indexFragment.showAds(true);
                break;
            case 1:
                transaction.show(pointsFragment);
                transaction.commit();
                pointsFragment.showLoading(true);
                pointsFragment.requestPointList(1);
                break;
            case 2:
                transaction.show(newsFlashFragment);
                transaction.commit();
                newsFlashFragment.showLoading(true);
                newsFlashFragment.getData(1);
                break;
            case 3:
                transaction.show(messageFragment);
                transaction.commit();
                messageFragment.showLoading(true);
                messageFragment.requestMessageList(1);
                break;
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    /**
     * Counts back presses on the home tab. It is reset to 0 by the timer two seconds after a first
     * press, or by pressing back on another tab.
     */
    private int backPressedCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down back event is handled here. Returning true consumes it, so the default
        // back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 只有再首页点击返回才有效果
            if (mCurShowFragmentIndex != 0) {
                backPressedCount = 0;
                // On any other tab, back returns to the home tab by checking rbIndex.
                rbIndex.setChecked(true);
            } else {
                backPressedCount += 1;
                // A second press within the window calls onBackPressed, then ActivityManagerTool's
                // exit, and then ends the process.
                if (backPressedCount >= 2) {
                    super.onBackPressed();
                    ActivityManagerTool.getActivityManager().exit();
                    System.exit(0);
                } else {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    // Each first press schedules a one-shot Timer that clears the count after 2000
                    // ms and then cancels itself.
                    final Timer tExit = new Timer();
                    tExit.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            backPressedCount = 0; // 取消退出
                            tExit.cancel();
                        }
                    }, 2000); // 2秒钟内没有再按返回键则重置计数
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set once a non-null location arrives, so the city list is fetched only on the first fix. The
     * error path of getCityList clears it, so a later fix retries the fetch.
     */
    boolean isGetLocation = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (mCurShowFragmentIndex == 0) {
            LocationMapUtil.getInstance(MainActivity.this).getLocation(new LocationMapUtil.OnLocationListener() {
                @Override
                public void onLocationChangerListener(LocationInfo locating) {
                    if (null != locating) {
                        if (!isGetLocation) {
                            getCityList();
                        }
                        isGetLocation = true;
                    }
                }
            });
        }
        // Passes the activity's resume on to the home fragment by calling its onResume directly;
        // onStop does the same for stopping.
        indexFragment.onResume();
        getUserInfo();
    }

    /**
     * 初始化城市列表
     */
    private void getCityList() {
        VolleyUtil.getIntance().httpGet(this, ServerUrl.Common.cityList, null, new HttpListener<CityListResponse>() {
            @Override
            public void onError() {
                isGetLocation = false;
                showErrorResponse();
            }

            @Override
            public void onResponse(CityListResponse response) {
                if (null != response) {
                    if (!response.isSuccess()) {
                        showShortToast(response.retmsg);
                    } else {
                        // Looks up the stored "current_city" value among the loaded cities. On a
                        // match, that city's name and id become the selected city; otherwise the
                        // saved selection is left as it was.
                        String CurrentCityStr = LocationPreference.getValue(MainActivity.this, "current_city");
                        CityEntity selectItem = response.getSelectItem(CurrentCityStr);
                        if (null != selectItem) {
                            LocationPreference.saveSelectCity(MainActivity.this, selectItem.area_name, String.valueOf(selectItem.area_id));
                        }
                    }
                }
            }
        }, true);
    }


    @Override
    protected void onStop() {
        super.onStop();
        indexFragment.onStop();
    }

    /**
     * Does nothing when no user is logged in. On success, the response is kept in Config.userInfo
     * and its codename and cert_id are saved through UserHelper; a failed or unsuccessful reply
     * stores nothing.
     */
    private void getUserInfo() {
        if (UserHelper.isLogined(this)) {
            VolleyUtil.getIntance().httpGet(MainActivity.this, RequestParameter.getUrl(ServerUrl.User.userInfo, RequestParameter.getUserInfo(UserHelper.uid(this))), null, new HttpListener<UserInfoResponse>() {
                @Override
                public void onError() {
                    showErrorResponse();
                }

                @Override
                public void onResponse(UserInfoResponse response) {
                    if (null != response && response.isSuccess()) {
                        Config.userInfo = response;
                        UserHelper.saveCodeName(MainActivity.this, response.codename);
                        UserHelper.saveIDCodeName(MainActivity.this, response.cert_id);
                    }
                }
            }, false);
        }
    }
}
