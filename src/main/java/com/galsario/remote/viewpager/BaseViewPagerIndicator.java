/*
 * Draws one image per pager page in a horizontal row and enables only the image for the current
 * page, so a selector drawable can mark the active page. attachViewPager makes the indicator the
 * pager's page-change listener, rebuilds the row from the adapter's count and selects the first
 * page to show. After that, onPageSelected keeps currentItem in step with swipes. The pager must
 * already have an adapter when it is attached.
 */
package com.galsario.remote.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsario.remote.drawable.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public class BaseViewPagerIndicator extends LinearLayout implements ViewPagerIndicator {

	public BaseViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public BaseViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public BaseViewPagerIndicator(Context context) {
		super(context);
	}

	private int currentItem = 0;
	private List<View> indicatorViews = new ArrayList<View>();
	/**
	 * This field initializer calls an overridable getter, so a subclass override runs before that
	 * subclass's own fields are set.
	 */
	private int indicatorIconResId = getIndicatorIconResId();

	protected int getIndicatorIconResId(){
        return DrawableIds.page_indicator_selector;
	}
	/**
	 * Only images built by a later buildIndicators call pick up the new icon.
	 */
	public void setIndicatorIconResId(int resId){
        indicatorIconResId = resId;
	}

	private void buildIndicators(ViewPager pager) {
        
		if(pager!=null){

			// The old images leave the layout with the list, so calling this twice builds one row.
			for (View old : indicatorViews)
				removeView(old);
			indicatorViews.clear();//fix duplicate
			
			// This relies on the adapter check that setViewPager makes before it calls here.
			int count = pager.getAdapter().getCount();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Margins are in raw pixels, which leaves 4 px between neighbouring images.
			layoutParams.leftMargin = 2;
			layoutParams.rightMargin = 2;
	        layoutParams.gravity = Gravity.CENTER;
			
			for (int i = 0; i < count; i++) {
				ImageView image = new ImageView(getContext());
                image.setImageResource(indicatorIconResId);
				// A single page still gets an image that is added and tracked, but the image is
				// hidden.
				if(count<=1){//no need to show the indicator if only have one page
					image.setVisibility(View.GONE);
				}
                indicatorViews.add(image);
				
				addView(image, layoutParams);
			}
		}
	}
	
	@Override
	public void setViewPager(ViewPager pager) {
		if(pager!=null){
			//reset the listener to the client itself
			pager.setOnPageChangeListener(null);
			if(pager.getAdapter()==null){
				throw new IllegalStateException("ViewPager does not have adapter instance.");
			}
			pager.setOnPageChangeListener(this);
			
			buildIndicators(pager);
		}
	}
	@Override
	public void attachViewPager(ViewPager pager, int initSelectedPage) {
		setViewPager(pager);
		// The row has to be built before selecting, or updateIndicators would find an empty list.
		selectPage(initSelectedPage, pager);
	}
	@Override
	public void selectPage(int position, ViewPager pager) {
		if(pager!=null){
			pager.setCurrentItem(position);
		}
		// This runs whether or not a pager was given, so the row is redrawn either way.
		setCurrentItem(position);
	}
	@Override
	public void setCurrentItem(int item) {
		currentItem = item;
		updateIndicators();
	}
	@Override
	public int getCurrentItem(){
		return currentItem;
	}
	@Override
	public void updateIndicators() {
		
		// A position beyond the list size is pulled back to the last index, so 5 with 3 images
		// becomes 2.
		if(currentItem > indicatorViews.size()){
			currentItem = indicatorViews.size()-1;
		}
		
		for(View v: indicatorViews){
			v.setEnabled(false);
		}
		
		// An index that is still out of range, such as any index for an empty row or a negative
		// position, is caught and leaves every image disabled.
		try{
			indicatorViews.get(currentItem).setEnabled(true);
		}catch(IndexOutOfBoundsException ex){
			//prevent to crash if page count = 0
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	/**
	 * Does nothing, so the indicator stays the listener that setViewPager registered.
	 */
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
	}
	
	

}
