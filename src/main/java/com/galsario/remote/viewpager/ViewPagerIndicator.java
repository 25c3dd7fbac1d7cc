/*
 * A contract for a page indicator that follows a ViewPager: it listens for page changes, attaches
 * with a first page to show, and tracks and redraws the selected page.
 */
package com.galsario.remote.viewpager;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface ViewPagerIndicator extends OnPageChangeListener {
	
	public void setViewPager(ViewPager pager);
	
	public void attachViewPager(ViewPager pager, int initSelectedPage);
	
	public void selectPage(int position, ViewPager pager);
	
	public void setCurrentItem(int item);
	
	public int getCurrentItem();

	public void updateIndicators();

	public void setOnPageChangeListener(OnPageChangeListener listener);
	
}
