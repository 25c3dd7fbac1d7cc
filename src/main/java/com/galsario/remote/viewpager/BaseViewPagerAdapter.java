/*
 * Supplies a fixed number of pages to a ViewPager and hands the creation and teardown of each page
 * view to a listener that can be swapped out. instantiateItem asks the listener for a view, adds
 * it to the pager and returns that view as the page key, so isViewFromObject compares by identity.
 * With no listener set, no page views are created, and saveState returns null.
 */
package com.galsario.remote.viewpager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galsario.remote.utils.StLogger;

public class BaseViewPagerAdapter extends PagerAdapter {

	private static final String TAG = "Lib.Client-View";
	private static final StLogger LOG = StLogger.getLogger(TAG, StLogger.LEVEL_DEBUG);
	
	public interface OnInstantiateItemListener {
		public View createPageView(int position);
		public void destroyPageView(View view, int position);
	}
	
	private int count = 0;
	private OnInstantiateItemListener listener;
	
	/**
	 * The count is set only here, so a different page count needs a new adapter.
	 */
	public BaseViewPagerAdapter(int pageCount){
		this.count = pageCount;
	}
	public void setOnInstantiateItemListener(OnInstantiateItemListener listener){
		this.listener = listener;
	}

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(View collection, int position) {
    	//use local var to handle the view is not created
    	View pageView = null;
		if(listener!=null){
	    	pageView = listener.createPageView(position);
	        // A null view from the listener is not added to the pager but is still returned as the
	        // key.
	        if(pageView!=null ){
	            ((ViewPager) collection).addView(pageView, 0);
	        }
		}
        return pageView;
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
		// The listener sees the view before it is detached, and any exception from removeView is
		// swallowed so that teardown still finishes.
		if(listener!=null){
			listener.destroyPageView((View)view, position);
		}
		try{
			((ViewPager) collection).removeView((View) view);
		}catch(Exception ex){}
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
    @Override
    public Parcelable saveState() {
        return null;
    }
	@Override
	public void startUpdate(View arg0) {
	}
    @Override
	public void finishUpdate(View arg0) {
	}
    @Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
}
