package com.app.huole.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.huole.common.model.LoginResponse;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.widget.T;
import com.app.huole.ui.login.LoginActivity;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.MyLogger;

/**
 * Base of the app's fragments: inflates layoutId, binds its views and reads the stored user into
 * mUser each time the view is made.
 */
public abstract class BaseFragment extends Fragment {

    protected MyLogger logger = MyLogger.getLogger(getClass().getSimpleName());

    /**
     * The stored login, or null when logged out.
     */
    protected LoginResponse mUser;

    /**
     * 页面布局
     */
    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, view);
        mUser = UserHelper.getUser(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void showShortToast(String text) {
        T.showShort(getActivity(), text);
    }

    /**
     * The request failed without an answer: says whether the network or the server is to blame.
     */
    public void showErrorResponse() {
        if (getActivity() != null) {
            showShortToast(AndroidUtil.getNetWornExceptionString(getActivity()));
        }
    }

    public void openActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    /**
     * True when a user is logged in; otherwise opens the login screen for a result under
     * requestCode and returns false.
     */
    public boolean isLogined(int requestCode) {
        if (UserHelper.isLogined(getActivity())) {
            return true;
        }
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCode);
        return false;
    }
}
