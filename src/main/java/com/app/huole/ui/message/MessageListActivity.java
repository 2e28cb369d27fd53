/*
 * Hosts MessageFragment inside its own page with a back-navigating title bar. initPageView creates
 * the fragment and adds it to the fl_content2 container. process later shows it, turns on its
 * loading state and requests the message list, so process depends on the fragment field that
 * initPageView has already set.
 */
package com.app.huole.ui.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.ui.home.MessageFragment;

public class MessageListActivity extends BaseActivity {

    MessageFragment messageFragment;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(R.string.home_tab_message);

        // getInstance is called on a fresh fragment with true; the object it returns, not the one
        // built with new, is the one that is stored and added.
        messageFragment = new MessageFragment().getInstance(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_content2, messageFragment);
        transaction.commit();
    }

    // Instance state is deliberately not saved
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(messageFragment);
        transaction.commit();

        messageFragment.showLoading(true);
        messageFragment.requestMessageList(1);
    }
}
