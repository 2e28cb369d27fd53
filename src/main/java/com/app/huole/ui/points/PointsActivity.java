/*
 * Hosts a PointsFragment in fl_content under a title bar with a back button, and starts its first
 * point-list request as soon as the page view is built.
 */
package com.app.huole.ui.points;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.ui.home.PointsFragment;

/**
 * 我的积分
 */
public class PointsActivity extends BaseActivity {


	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_points;
	}

	@Override
	protected void initPageView() {
		super.initPageView();

		title_bar.showLeftNavBack();
		title_bar.setTitle(R.string.home_tab_points);

		// The fragment is created here rather than restored, so each call to initPageView puts a
		// fresh instance into fl_content.
		PointsFragment pointsFragment = new PointsFragment();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fl_content, pointsFragment);
		transaction.commit();
		// commit() only schedules the replace; running it now attaches the fragment before these
		// calls. The list starts from page 1.
		manager.executePendingTransactions();
		pointsFragment.showLoading(true);
		pointsFragment.requestPointList(1);

	}

	/**
	 * The work of this screen is done in initPageView.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
	}

}
