/*
 * Narrows the hint pager to the single page for one touch mode. onRestoreState reads a TouchMode
 * from the bundle before the parent's restore runs, then refreshes the pages. getPages then
 * rebuilds hintItems so it holds only that mode's page. With no saved mode, getPages returns
 * whatever list is already held, which may be null.
 */
package com.galsario.remote.session.hint;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.StringIds;
import com.galsario.remote.player.SessionEventHandler;
import com.galsario.remote.player.SessionEventHandler.TouchMode;
import com.galsario.remote.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TouchModeHints extends HintPager {

	public static final String TOUCH_MODE_KEY = "ToastTouchMode"; 
	
	private TouchMode touchMode = null;
	
	public TouchModeHints(Context context) {
		super(context);
	}
	
	public TouchModeHints(Context context, boolean win8Enabled) {
		// Passes a null roles capability. The parent's role-based switch never runs here, because
		// getPages is overridden and does not call it.
		super(context, win8Enabled, null);
	}
	
	@Override
	protected List<Object> getPages() {
		if (touchMode == null) {
			return hintItems;
		} else {
			// The list is reused and cleared on each call, so the page set always matches the
			// current touch mode.
			if (hintItems == null) {
				hintItems = new ArrayList<Object>();
			} else {
				hintItems.clear();
			}
			
			switch (touchMode) {
			case GESTURE_MODE:
				if (ViewUtil.isTablet(context) && Build.VERSION.SDK_INT >= 11) {
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
							LayoutIds.session_hints_desktop_gesture_tablet_pager, StringIds.gesture_mode));
				} else {
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
							LayoutIds.session_hints_desktop_gesture_handset_pager, StringIds.gesture_mode));
				}
				break;
			case TRACKPAD_MODE:
				hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
						LayoutIds.session_hints_trackpad_gesture_pager, StringIds.trackpad_mode));
				break;
			case WIN8_MODE:
				hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
						LayoutIds.session_hints_win8_gesture_pager, StringIds.win8_mode));
				break;
			}
			
			return hintItems;
		}
	}
	
	@Override
	protected void onRestoreState(Bundle savedState) {
		// The mode is read first so the parent's restore, which selects a page, works on the
		// rebuilt one-page list. The parent's page indexes stay 0 here, so it selects page 0.
		if (savedState != null) {
			touchMode = (SessionEventHandler.TouchMode)savedState.getSerializable(TOUCH_MODE_KEY);
			if (touchMode != null) {
				refreshPages();
			}
		}
		super.onRestoreState(savedState);
	}
}
