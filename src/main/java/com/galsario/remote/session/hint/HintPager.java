/*
 * Supplies the pages and footer controls of a hint carousel shown in a dialog. getPages builds
 * hintItems from the roles capability and records which position holds the gesture, trackpad and
 * win8 pages. createPageView inflates each HintItem when it is needed. onViewCreated adds the
 * header and footer, and the footer button saves the checkbox state to the HINTCHECK preference
 * and dismisses the dialog. onRestoreState reads the checkbox visibility and a touch mode from the
 * bundle, selects the matching page, and syncs the checkbox with the stored preference. setDialog
 * must be called before the button is clicked.
 */
package com.galsario.remote.session.hint;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.StringIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.player.SessionEventHandler.TouchMode;
import com.galsario.remote.session.SessionRolesFactory;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ViewUtil;
import com.galsario.remote.viewpager.BaseViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

public class HintPager extends BaseViewPagerHelper {
	private static final String LOG_TAG = "Lib.Client-View";
	private static final StLogger LOG = StLogger.getLogger(LOG_TAG, StLogger.LEVEL_DEBUG);
	
	/**
	 * Bundle keys read by onRestoreState: a boolean for checkbox visibility and a serialized
	 * TouchMode that picks the starting page.
	 */
	public static final String CHKBOX_SHOW_KEY = "CHKBOX_SHOW";
	public static final String GESTURE_PAGE_INDEX_KEY = "GESTURE_PAGE_INDEX";
	
	Dialog dialog;
	/**
	 * Mirrors the checkbox. It is written to HINTCHECK only when the footer button is clicked, and
	 * reloaded from that preference on restore.
	 */
	boolean hintChecked = true;
	
	/**
	 * When false, the checkbox is hidden and the button shows the close text instead of the
	 * continue text.
	 */
	private boolean showCheckbox = true;
	
	private boolean win8Enabled = false;
	/**
	 * Page positions set by getPages. They stay 0 until getPages runs, and win8Index stays 0 when
	 * win8 pages are off.
	 */
	private int win8Index = 0;
	private int trackpadIndex = 0;
	private int gestureIndex = 0;
	
	private SessionRolesFactory.SessionRolesControlCap rolesCap;
	
	protected List<Object> hintItems = null;
	
	public HintPager(Context context) {
		this(context, false, SessionRolesFactory.SessionRolesControlCap.DEFAULT_HOST_MODE);
	}
	
	public HintPager(Context context, boolean win8Enabled, SessionRolesFactory.SessionRolesControlCap rolesCap) {
		super(context);
		this.win8Enabled = win8Enabled;
		this.rolesCap = rolesCap;
	}
	
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected int getIndicatorIconResId() {
		return DrawableIds.indicator_white_selector;
	}

	@Override
	protected List<Object> getPages() {
		// Built once and cached, so later calls return the same list until destroy clears it.
		if (hintItems == null) {
			hintItems = new ArrayList<Object>();
			
			switch (rolesCap) {
			// Viewer-only roles get two pages: the viewer-only gesture hint, then the toolbar
			// hint. The audience role gets the participant toolbar and the host role gets the host
			// toolbar.
			case AUDIOENCE_WO_CONTROL:
			case HOST_SHARING_WO_CONTROL:
				// The tablet layout is used only on tablets at API level 11 or higher; every other
				// device gets the handset layout.
				if (ViewUtil.isTablet(context) && Build.VERSION.SDK_INT >= 11) {
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
							LayoutIds.session_hints_desktop_gesture_viewer_only_tablet_pager, StringIds.gesture_mode_viewer_only));
				} else {
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
							LayoutIds.session_hints_desktop_gesture_viewer_only_handset_pager, StringIds.gesture_mode_viewer_only));
				}
				gestureIndex = 0;

				if (SessionRolesFactory.SessionRolesControlCap.AUDIOENCE_WO_CONTROL == rolesCap)
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
												LayoutIds.session_hints_controlbar_tools_participant_pager, StringIds.session_controlbar_tools));
				else
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
												LayoutIds.session_hints_controlbar_tools_host_pager, StringIds.session_controlbar_tools));

				break;

			// Controlling roles get the gesture page at 0 and the trackpad page at 1. With win8
			// enabled they also get a win8 page at 2 and a mode-switch page at 3. The toolbar page
			// comes last, at index 2 or 4.
			default:
				if (ViewUtil.isTablet(context) && Build.VERSION.SDK_INT >= 11) {
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
							LayoutIds.session_hints_desktop_gesture_tablet_pager, StringIds.gesture_mode));
				} else {
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
							LayoutIds.session_hints_desktop_gesture_handset_pager, StringIds.gesture_mode));
				}
				gestureIndex = 0;
				
				hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
												   LayoutIds.session_hints_trackpad_gesture_pager, StringIds.trackpad_mode));
				trackpadIndex = 1;
				
				if (win8Enabled) {
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
							LayoutIds.session_hints_win8_gesture_pager, StringIds.win8_mode));

					win8Index = 2;
					
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
							LayoutIds.session_hints_gesture_switch_pager, StringIds.win8_mode));
				}
				
				// Only AUDIENCE_W_CONTROL gets the participant toolbar; every other role in this
				// branch gets the host toolbar.
				if (SessionRolesFactory.SessionRolesControlCap.AUDIENCE_W_CONTROL == rolesCap)
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
												LayoutIds.session_hints_controlbar_tools_participant_pager, StringIds.session_controlbar_tools));
				else
					hintItems.add(new HintItem(LayoutIds.session_hints_frame_item,
												LayoutIds.session_hints_controlbar_tools_host_pager, StringIds.session_controlbar_tools));
				break;	
			}
		}
		return hintItems;
	}

	@Override
	protected void onViewCreated(View rootView, final Context context) {
		super.onViewCreated(rootView, context);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		((ViewGroup)rootView.findViewById(ViewIds.viewpagerHeader))
				.addView(inflater.inflate(LayoutIds.session_hints_frame_header, null));
		final View footerView = inflater.inflate(LayoutIds.session_hints_frame_footer, null);
		((ViewGroup)rootView.findViewById(ViewIds.viewpagerFooter)).addView(footerView);
		
		((Button)footerView.findViewById(ViewIds.hint_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the checkbox state. isHintEnabled reads it back with a default of true.
				Common.getDefaultPreferences(context).edit().putBoolean("HINTCHECK", hintChecked).commit();
				dialog.dismiss();
			}
		});
		
		// Uses the platform check-box drawable when its id resolves to a positive value; otherwise
		// the checkbox keeps its own drawable.
		int resId = ViewUtil.getSystemDrawableId("btn_check");
		if (resId > 0){
			((CheckBox)footerView.findViewById(ViewIds.hint_checkbox)).setButtonDrawable(resId);
		}
		
		((CheckBox)footerView.findViewById(ViewIds.hint_checkbox))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				hintChecked = isChecked;
			}
		});
	}
	
	@Override
	public View createPageView(int position) {
		// Every entry added by getPages is a HintItem, so the cast holds for the lists built here.
		HintItem item = (HintItem)hintItems.get(position);
		
		return item != null ? HintItem.inflate(inflater, item) : null;
	}
	
	/**
	 * Removes the children of a page view when the pager releases it.
	 */
	@Override
	public void destroyPageView(View page, int position) {
		((ViewGroup)page).removeAllViews();
	}
	
	@Override
	protected void destroy() {
		// Drops the dialog and the page list, so a later getPages rebuilds the list from scratch.
		dialog = null;
		
		if (hintItems != null) {
			hintItems.clear();
			hintItems = null;
		}
		
		super.destroy();
	}

	@Override
	protected void onRestoreState(Bundle savedState) {
		super.onRestoreState(savedState);
		if (savedState != null) {
			showCheckbox = savedState.getBoolean(CHKBOX_SHOW_KEY);
			
			// Maps the saved TouchMode to the position recorded by getPages. For example,
			// TRACKPAD_MODE selects page 1 for a controlling role and page 0 for a viewer-only
			// role. Any mode not listed falls back to page 0.
			TouchMode mode = (TouchMode)savedState.getSerializable(GESTURE_PAGE_INDEX_KEY);
			if (mode != null) {
				int index = 0;
				switch (mode) {
				case GESTURE_MODE:
					index = gestureIndex;
					break;
				case TRACKPAD_MODE:
					index = trackpadIndex;
					break;
				case WIN8_MODE:
					index = win8Index;
					break;
				}
				selectPage(index);
			}
		}

		// The checkbox is always reset from the stored preference, so a toggle that was never
		// saved is lost on restore.
		hintChecked = isHintEnabled(context);
		// The footer views are found through the pager's rootView, which must already hold the
		// footer added in onViewCreated.
		final View footerView = rootView;
		((CheckBox)footerView.findViewById(ViewIds.hint_checkbox)).setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
		((CheckBox)footerView.findViewById(ViewIds.hint_checkbox)).setChecked(hintChecked);
		
		((Button)footerView.findViewById(ViewIds.hint_button)).setText(showCheckbox ? StringIds.continue_button : StringIds.close_button);
	}
	
	/**
	 * Returns true unless an unchecked state was saved; a missing HINTCHECK value counts as true.
	 */
	public static boolean isHintEnabled(final Context context) {
		return Common.getDefaultPreferences(context).getBoolean("HINTCHECK", true);
	}
}
