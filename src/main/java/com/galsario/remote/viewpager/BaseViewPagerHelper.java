package com.galsario.remote.viewpager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.utils.StLogger;

import java.util.List;

/**
 * Builds the root layout, pager, adapter and indicator, and keeps the current page across rebuilds
 * and saved state.
 */
public abstract class BaseViewPagerHelper implements BaseViewPagerAdapter.OnInstantiateItemListener {

	private static final String TAG = "Lib.Client-View";
	private static final StLogger LOG = StLogger.getLogger(TAG, StLogger.LEVEL_DEBUG);

	public static final String VIEWPAGER_INDEX_KEY = "ViewpagerIndex";
    protected Context context;
    protected LayoutInflater inflater;
    
    protected View rootView;
	protected ViewPager viewPager;
	private BaseViewPagerIndicator indicator;
	protected BaseViewPagerAdapter adapter;
	
	protected List<Integer> pageIds;
	protected int pageCount = 0;
	protected int currentPage = 0;
	
	private int orientation;
	
	private boolean initialized = false;//track if the activity view pager is already initialized

	public BaseViewPagerHelper(Context context){
        this.context = context;
        this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       
	}
	
	/**
	 * A null list keeps the previous pageCount; otherwise its size sets how many pages the adapter
	 * reports.
	 */
	protected abstract List<Object> getPages();
	
	/**
	 * Notify when screen orientation is changed
	 * the app need to rebuild the layout
	 */
	protected void onPagerReady(){
		
	}

	/**
	 * 
	 * @return The default layout resource ID 
	 */
	protected int getPageLayoutResId(){
		return LayoutIds.viewpage_main_base;
	}
	/**
	 * 
	 * @return The default view pager resource ID 
	 */
	protected int getViewPagerResId(){
		return ViewIds.viewpager;
	}
	/**
	 * 
	 * @return The default page indicator resource ID 
	 */
	protected int getIndicatorLayoutResId(){
		return LayoutIds.viewpager_indicator_layout;
	}
	/**
	 * 
	 * Get the related resources.
	 * Override this method to return different indicator.
	 * @return The id of page indicator. The indicator must extend {@link BaseViewPagerIndicator}
	 * 
	 */
	protected int getIndicatorResId(){
		return ViewIds.page_indicator;
	}
	/**
	 *
	 * Get the indicator icon.
	 * Override this method to use different indicator icon.
	 * @return The id of the indicator icon.
	 *
	 */
	protected int getIndicatorIconResId(){
		return 0;
	}
    /**
     * get the margin bottom of the indicator
     * @return the bottom margin, or a negative value to not add the indicator
     */
    protected int getIndicatorMargin(){
        return -1;
    }

	/**
	 * Creates the base view without the view pager. 
	 * The view pager is created in {@link #onContentChanged()}
	 * The default view is defined in {@link #getPageLayoutResId()}
	 * @return empty view which contains the view pager
	 */
	public View createView(){
		//sync the current page from the indicator
		syncCurrentPage();
		//release the view first
		resetViews();
		
		orientation = context.getResources().getConfiguration().orientation;
		
		//create the base view
		rootView = inflater.inflate(getPageLayoutResId(), null);
		
		return rootView;
	}
	/**
	 * Called when the content i.e {@link #rootView} is ready.
	 * 
	 */
	public void onContentChanged(){
		if(LOG.isDebugEnabled()){
			LOG.debug("BaseViewPager::onContentChanged");
		}
		//simply avoid the double init
		if(!initialized){
			// initialized is cleared only by resetViews, so a second call is refused until
			// createView runs again.
			initViews();
		}else{
			if(LOG.isWarnEnabled()){
				LOG.warn("BaseViewPager::Doesn't support double init");
			}
		}
	}

    public void refreshPages(){
        viewPager = (ViewPager)rootView.findViewById(getViewPagerResId());
        // Setting the adapter to null first detaches the old adapter before the new one is built.
        viewPager.setAdapter(null);
        adapter = new BaseViewPagerAdapter(loadPageCount());
        adapter.setOnInstantiateItemListener(this);
        viewPager.setAdapter(adapter);
        if(indicator != null){
            indicator.attachViewPager(viewPager, currentPage);
        }
    }

	/**
	 * Initialize root view
	 */
	private void initViews(){

		viewPager = (ViewPager)rootView.findViewById(getViewPagerResId());
        viewPager.setAdapter(null);
		adapter = new BaseViewPagerAdapter(loadPageCount());
		adapter.setOnInstantiateItemListener(this);
        viewPager.setAdapter(adapter);

		onViewCreated(rootView, context);
		
		setupIndicator();
		
		initialized = true;
	}
	protected void onViewCreated(View rootView, Context context){
		
	}
	private void setupIndicator(){
		
		indicator = (BaseViewPagerIndicator)rootView.findViewById(getIndicatorResId());
		// If the layout has no indicator, one is inflated from its own layout and placed by
		// addIndicatorToLayout.
		if(indicator==null){
			indicator = (BaseViewPagerIndicator)inflater.inflate(getIndicatorLayoutResId(),  null);
			addIndicatorToLayout();
		}
		
		int iconResId = getIndicatorIconResId();
		// Zero or less keeps the indicator's default icon, and the default method here returns 0.
		if(iconResId>0){
			indicator.setIndicatorIconResId(iconResId);
		}
		
		indicator.attachViewPager(viewPager, currentPage);
	}
	/**
	 * Override this method {@link #addIndicatorToLayout()} if you want to add the indicator to other location.
	 * 
	 */
	protected void addIndicatorToLayout(){
        int margin = getIndicatorMargin();
        // A negative margin, the default, leaves the inflated indicator out of the layout while
        // still using it.
        if(margin >= 0){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = margin;
            ((ViewGroup) rootView).addView(indicator, layoutParams);
        }
	}
	
	private int syncCurrentPage(){
		
		if(indicator!=null){
			currentPage = indicator.getCurrentItem();
		}
		return currentPage;
	}
	
	public void selectPage(int position){
		
		// When pageCount is 0 the upper branch sets currentPage to -1.
		if(position < 0){
			currentPage = 0;
		}else if(position >= pageCount){
			currentPage = pageCount-1;
		}else{
			this.currentPage = position;
		}
		
		if(viewPager!=null){
			viewPager.setCurrentItem(currentPage);
		}
	}
	
	protected void resetViews(){
		if(LOG.isDebugEnabled()){
			LOG.debug("BaseViewPager::cycleEntryViews+");
		}
		
		if(viewPager!=null){
			// The listener is detached before the adapter is removed, so teardown does not call
			// back into this helper.
			adapter.setOnInstantiateItemListener(null);
			viewPager.setAdapter(null);
            viewPager.removeAllViews();
		}
		
        if(rootView!=null){
            ((ViewGroup)rootView).removeAllViews();
        }
		
		if(indicator!=null){
            indicator.removeAllViews();
		}
		
		adapter = null;
		viewPager = null;
		rootView = null;
		indicator = null;

		initialized = false;
		
		if(LOG.isDebugEnabled()){
			LOG.debug("BaseViewPager::cycleEntryViews-");
		}
		
	}

    protected void destroy(){
        resetViews();
        context = null;
    }

	private int loadPageCount(){
		List<Object> pages = getPages();
		if(pages!=null) {
			pageCount = pages.size();
		}
		return pageCount;
	}
	
	public void restoreState(Bundle savedInstanceState) {
		
		onRestoreState(savedInstanceState);
		
		// Clamps the restored index against the pageCount current at this point.
		selectPage(currentPage);
		
	}
	
	protected void onRestoreState(Bundle savedInstanceState) {
		
		restorePageIndex(savedInstanceState);
		
	}
	
	private Bundle saveState(Bundle outState){
		
		if(LOG.isDebugEnabled()){
			LOG.debug("BaseViewPager::onSaveInstanceState");
		}
		
		if(outState == null){
			// A null bundle is returned unchanged.
			outState = null;
		}else{
			//store the page index to the root bundle
			outState.putInt(VIEWPAGER_INDEX_KEY, syncCurrentPage());
		}
		
		return outState;
	}
	
	private void restorePageIndex(Bundle savedInstanceState) {
		
		if(LOG.isDebugEnabled()){
			LOG.debug("BaseViewPager::onRestoreInstanceState");
		}

		if(savedInstanceState != null){
	        currentPage = savedInstanceState.getInt(VIEWPAGER_INDEX_KEY, 0);
		}
		
	}
	
	public void resetCurrentPage(){
		currentPage = 0;
	}
	
	public boolean handleOrientationChange(){
		boolean handled = false;
		// Compares with the orientation captured in createView.
		if(orientation != context.getResources().getConfiguration().orientation){
			handled = true;
			onPagerReady();
		}
		return handled;
	}

	@Override
	public View createPageView(int position) {
		return null;
	}

	@Override
	public void destroyPageView(View view, int position) {
		
	}
}
