/*
 * Shows a popup of trackpad settings with two pages. The first holds the sensitivity, acceleration
 * and transparency seek bars and the mouse layout indicator. The second is reached through the
 * position button, and choosing a layout there returns to the first. Values are read from and
 * written to an ITrackpadSettingsChanger, and the small listener classes in this package call back
 * into the page methods. The popup and rootView are built by the first show, so those page methods
 * work only after it.
 */
package com.galsario.remote.session.trackpad;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.galsario.remote.drawable.AnimationIds;
import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.session.trackpad.TrackpadSettings.ITrackpadSettingsChanger.TYPE;

public class TrackpadSettings {
	/**
	 * Backing store for the settings; seek bar progress passes through unchanged as the int value.
	 */
	public interface ITrackpadSettingsChanger {
		public enum TYPE {
			/**
			 * TYPE_COUNT is not any seek bar's type; loadSettings skips it.
			 */
			SENSITIVITY, ACCELERATION, TRANSPARENCY, TYPE_COUNT;
		}

		public void setValue(TYPE type, int value);
		public int getValue(TYPE type);
		
		/**
		 * The index is used directly into layoutIcons and layoutButtonIds, so getMouseLayout must
		 * return 0 to 4.
		 */
		public void setMouseLayout(int index);	
		public int getMouseLayout();
	}

	ITrackpadSettingsChanger changer;
	
	/**
	 * 0 while the settings page is shown, 1 while the mouse position page is shown.
	 */
	int currentPage = 0;
	
	/**
	 * Null until the first show; dismiss and isShowing treat null as not shown.
	 */
	private PopupWindow popupWindow = null;
	Handler handler;
	
	private Context context;		
	
	/**
	 * The inflated settings layout, set by createPopupWindow; the page methods look their views up
	 * here.
	 */
	ViewGroup rootView;
	
	public TrackpadSettings(Context context, ITrackpadSettingsChanger changer, Handler handler) {
		this.context = context;
		this.changer = changer;
		this.handler = handler;
	}
	
	/**
	 * Parallel to seekBarTypes: index i pairs a seek bar id with the value it edits, so keep both
	 * arrays in the same order.
	 */
	int[] seekBarIds = {
			ViewIds.trackpad_settings_sensitivity,
			ViewIds.trackpad_settings_acceleration,
			ViewIds.trackpad_settings_transparency
	};
	
	TYPE[] seekBarTypes = {
			TYPE.SENSITIVITY,
			TYPE.ACCELERATION,
			TYPE.TRANSPARENCY			
	};
	
	private SeekBar.OnSeekBarChangeListener seekBarListener = new TrackpadSettingsSeekBarListener(this);
	
	/**
	 * Indexed by mouse layout number in the same order as layoutButtonIds, so button i shows icon
	 * i in the indicator.
	 */
	int[] layoutIcons = {
			DrawableIds.trackpad_mouse_bottom,
			DrawableIds.trackpad_mouse_side_bottom,
			DrawableIds.trackpad_mouse_side_center,
			DrawableIds.trackpad_mouse_left,
			DrawableIds.trackpad_mouse_right
	};
	
	int[] layoutButtonIds = {
			ViewIds.trackpad_settings_mouse_layout1,
			ViewIds.trackpad_settings_mouse_layout2,
			ViewIds.trackpad_settings_mouse_layout3,
			ViewIds.trackpad_settings_mouse_layout4,
			ViewIds.trackpad_settings_mouse_layout5
	};
	
	private View.OnClickListener layoutClickListener = new TrackpadSettingsLayoutClickListener(this);
	
	/**
	 * Inflates the layout with no parent, wires every button and seek bar to its listener, wraps
	 * the layout in a TrackpadFrameLayout and creates a focusable popup around it.
	 */
	private void createPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
        rootView = (ViewGroup) inflater.inflate(LayoutIds.trackpad_settings, null);
        
        View backButton = rootView.findViewById(ViewIds.trackpad_settings_command_back);
        backButton.setOnClickListener(new TrackpadSettingsBackClickListener(this));
        
        View positionButton = rootView.findViewById(ViewIds.trackpad_settings_mouse_button_position);
        positionButton.setOnClickListener(new TrackpadSettingsPositionClickListener(this));
        
        View helpButton = rootView.findViewById(ViewIds.trackpad_settings_command_help);
        helpButton.setOnClickListener(new TrackpadSettingsHelpClickListener(this));
        
        for(int i=0; i < seekBarIds.length; i++) {
        	SeekBar seekBar = (SeekBar) rootView.findViewById(seekBarIds[i]);
        	seekBar.setOnSeekBarChangeListener(seekBarListener);
        }
        
        for(int i=0; i < layoutButtonIds.length; i++) {
        	View layoutButton = rootView.findViewById(layoutButtonIds[i]);
        	layoutButton.setOnClickListener(layoutClickListener);
        }
        
        // Before API 11 the transparency controls are hidden. INVISIBLE still keeps their space,
        // so they are moved to the end of page 1 to leave that gap at the bottom.
        if(Build.VERSION.SDK_INT < 11) {
        	//hide the transparency controls and put them at the bottom of pageLayout1
            ViewGroup pageLayout1 = (ViewGroup) rootView.findViewById(ViewIds.trackpad_settings_dialog_page_1);
            
            View transparencyGroupTitle = rootView.findViewById(ViewIds.trackpad_settings_transparency_group_title);
            transparencyGroupTitle.setVisibility(View.INVISIBLE);
            pageLayout1.removeView(transparencyGroupTitle);
            pageLayout1.addView(transparencyGroupTitle);
            
            View transparencyGroup = rootView.findViewById(ViewIds.trackpad_settings_transparency_group);
            transparencyGroup.setVisibility(View.INVISIBLE);
            pageLayout1.removeView(transparencyGroup);
            pageLayout1.addView(transparencyGroup);
        }
        
        // A null LayoutParams, or any height other than WRAP_CONTENT, makes the content fill the
        // popup's height.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        
        int height;
        if(params == null) { //use full screen
        	height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
        	if(params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
        		height = ViewGroup.LayoutParams.WRAP_CONTENT;
        	} else {
        		height = ViewGroup.LayoutParams.MATCH_PARENT;
        	}  
        }        
                
        TrackpadFrameLayout backgroundView = new TrackpadFrameLayout(this, context);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        
        backgroundView.setBackgroundDrawable(new BitmapDrawable());
        backgroundView.addView(rootView, bgParams);               
                
        // The popup itself wraps its content, and true makes it focusable.
        popupWindow = new PopupWindow(backgroundView, 
        		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 
        		true);
	}
	
	private void loadSettings() {
		// The content view is the background frame; findViewById searches inside it to reach the
		// seek bars.
		View rootView = popupWindow.getContentView();
		if(rootView == null) return;
		
		for(int i=0; i < seekBarIds.length; i++) {
        	SeekBar seekBar = (SeekBar) rootView.findViewById(seekBarIds[i]);
        	// setProgress notifies the seek bar listener when the progress changes, so loading can
        	// pass each value straight back to the changer.
        	if(seekBarTypes[i] != TYPE.TYPE_COUNT) {
        		int value = changer.getValue(seekBarTypes[i]);
        		seekBar.setProgress(value);
        	}        	
        }		
		
		int layout = changer.getMouseLayout();
		showMouseLayout(layout);
	}
	
	/**
	 * Needs rootView. An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
	 */
	void showMouseLayout(int index) {
		//update the indicator
		ImageView indicator = (ImageView) rootView.findViewById(ViewIds.trackpad_mouse_layout_indicator);		
		indicator.setImageResource(layoutIcons[index]);
		//update items
		for(int i=0; i < layoutButtonIds.length; i++) {
			ImageView v = (ImageView) rootView.findViewById(layoutButtonIds[i]);
			if(i == index) {
				v.setBackgroundResource(DrawableIds.trackpad_settings_mouse_layout_selected);
			} else {
				// Resource 0 removes the background, so only the chosen button keeps the selected
				// highlight.
				v.setBackgroundResource(0);
			}
		}
	}
	
	/**
	 * Hides the back button and swaps page 2 out for page 1. The animation is off when the popup
	 * opens and on when returning from page 2.
	 */
	void showSettingsPage(boolean animation) {
		View backButton = rootView.findViewById(ViewIds.trackpad_settings_command_back);
		backButton.setVisibility(View.INVISIBLE);
						
		View page2 = rootView.findViewById(ViewIds.trackpad_settings_dialog_page_2);
		page2.setVisibility(View.GONE);
		
		if(animation) {
			final Animation out = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
			page2.startAnimation(out);
		}
			
		
		View page1 = rootView.findViewById(ViewIds.trackpad_settings_dialog_page_1);
		page1.setVisibility(View.VISIBLE);
		if(animation) {
			final Animation in = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
			page1.startAnimation(in);
		}
		
		
		currentPage = 0;
	}
	
	final void showMousePositionPage() {				
		View backButton = rootView.findViewById(ViewIds.trackpad_settings_command_back);
		backButton.setVisibility(View.VISIBLE);
		
		View page1 = rootView.findViewById(ViewIds.trackpad_settings_dialog_page_1);
		// Page 1's height is read before it is hidden and set as page 2's minimum height, so the
		// popup does not shrink on the switch.
		int maxHeight = page1.getHeight();
		page1.setVisibility(View.GONE);
		
		final Animation out = AnimationUtils.loadAnimation(context, AnimationIds.push_left_out);
		page1.startAnimation(out);
		
		View page2 = rootView.findViewById(ViewIds.trackpad_settings_dialog_page_2);
		page2.setVisibility(View.VISIBLE);
		page2.setMinimumHeight(maxHeight);
		final Animation in = AnimationUtils.loadAnimation(context, AnimationIds.push_left_in);
		page2.startAnimation(in);
		
		currentPage = 1;
	}
	
	/**
	 * Always opens on page 1 with freshly loaded values. With a null parent the state is prepared
	 * but the popup is not shown.
	 */
	public void show(View parent) {
		if(popupWindow == null) {
			createPopupWindow();
		}
		
		showSettingsPage(false);
		loadSettings();
		
		if(parent == null) return;
		
		//show the popup above the parent's top edge
		final int[] pos = new int[2];
		parent.getLocationOnScreen(pos);
		
		// The y offset counts up from the screen bottom, so the popup's bottom edge sits at the
		// parent's top: a parent top at 1000 on a 1280-pixel screen gives 280.
		final int bottomMargin = (context.getResources().getDisplayMetrics().heightPixels - pos[1]);
		popupWindow.showAtLocation(parent, Gravity.LEFT|Gravity.BOTTOM, pos[0], bottomMargin);
	}
	
	/**
	 * Does nothing before the first show.
	 */
	public void dismiss() {		
		if(popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	public boolean isShowing() {		
		return (popupWindow != null ? popupWindow.isShowing() : false);		
	}
}
