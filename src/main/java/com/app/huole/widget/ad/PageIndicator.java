/*
 * Defines a ViewPager page-change listener that can also be attached to a pager, jump to a given
 * page and refresh after its data changes.
 */
package com.app.huole.widget.ad;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener
{
	public void notifyDataSetChanged();

	public void setCurrentItem(int item);

	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener onPageChangeListener);

	public void setViewPager(ViewPager view);

	public void setViewPager(ViewPager view, int initialPosition);
}
