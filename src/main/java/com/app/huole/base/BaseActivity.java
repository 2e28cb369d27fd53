package com.app.huole.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.common.model.login.UserHelper;
import com.app.huole.widget.T;
import com.app.huole.widget.TitleBar;
import com.app.huole.ui.login.LoginActivity;
import com.valroto.library.utils.ActivityManagerTool;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.MyLogger;
import com.valroto.library.widget.LoadingProgressDialog;

/**
 * Base of the app's screens: sets the layout from initPageLayoutID, binds the views, then runs
 * initPageView and process in that order. title_bar is the layout's R.id.title_bar, or null when
 * the layout has none.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected MyLogger logger = MyLogger.getLogger(getClass().getSimpleName());

    public TitleBar title_bar;

    /**
     * Messages posted here arrive in handleMsg on the main thread.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    private LoadingProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerTool.getActivityManager().add(this);
        setContentView(initPageLayoutID());
        ButterKnife.bind(this);
        initPageView();
        process(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        dismissCircleProgressDialog();
        ButterKnife.unbind(this);
        ActivityManagerTool.getActivityManager().remove(this);
        super.onDestroy();
    }

    /**
     * 页面布局
     */
    protected abstract int initPageLayoutID();

    /**
     * The title bar's left button goes back; screens change it after calling super.
     */
    protected void initPageView() {
        if (title_bar != null) {
            title_bar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Runs after initPageView, for loading the screen's data.
     */
    protected void process(Bundle savedInstanceState) {
        logger.debug("process " + (savedInstanceState != null ? "restored" : "new"));
    }

    /**
     * Receives what is sent through mHandler.
     */
    protected void handleMsg(Message msg) {
        logger.debug("handleMsg " + msg.what);
    }

    public void showShortToast(String text) {
        T.showShort(this, text);
    }

    /**
     * The request failed without an answer: says whether the network or the server is to blame.
     */
    public void showErrorResponse() {
        showShortToast(AndroidUtil.getNetWornExceptionString(this));
    }

    /**
     * True when a user is logged in; otherwise opens the login screen for a result under
     * requestCode and returns false.
     */
    public boolean isLogined(int requestCode) {
        if (UserHelper.isLogined(this)) {
            return true;
        }
        startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
        return false;
    }

    public void showCircleProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingProgressDialog(this);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissCircleProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
