/*
 * Full-screen dialog that hosts a HintPager and forwards lifecycle calls to it. The constructor
 * stores the roles capability before calling createPager, so the new pager receives it. The
 * content view comes from the pager both in onCreate and whenever the pager reports it is ready.
 * dismiss resets the pager's current page before closing, and releasePager destroys the pager.
 */
package com.galsario.remote.session.hint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.galsario.remote.drawable.StyleIds;
import com.galsario.remote.session.SessionRolesFactory;
import com.galsario.remote.utils.StLogger;

public class ViewPagerDialog extends Dialog {
	private static final String LOG_TAG = "Lib.Client-View";
	private static final StLogger LOG = StLogger.getLogger(LOG_TAG, StLogger.LEVEL_DEBUG);
	
	protected HintPager pager;
	private SessionRolesFactory.SessionRolesControlCap rolesCap;
	
	public ViewPagerDialog(Context context, boolean win8Enabled, SessionRolesFactory.SessionRolesControlCap rolesCap) {
		super(context, StyleIds.ViewPagerFullScreenDialog);
		
		// The context must be an Activity, or this cast throws ClassCastException.
		setOwnerActivity((Activity)context);
		setRolesCap(rolesCap);
		createPager(win8Enabled);
	}
	
	protected void createPager(boolean win8Enabled) {
		pager = new HintPager(getContext(), win8Enabled, rolesCap) {
			@Override
    		protected void onPagerReady() {
				super.onPagerReady();
				setContentView(pager.createView());
			}
		};
		pager.setDialog(this);
	}
	
	public void setRolesCap(SessionRolesFactory.SessionRolesControlCap rolesCap) {
		this.rolesCap = rolesCap;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// A touch outside the dialog cancels it.
    	setCanceledOnTouchOutside(true);
    	setContentView(pager.createView());
    }

	@Override
    public void onContentChanged() {
		super.onContentChanged();
		pager.onContentChanged();
	}
	
	public void restoreState(Bundle savedState) {
		pager.restoreState(savedState);
    }

	@Override
	public void dismiss() {
		pager.resetCurrentPage();
		super.dismiss();
	}

	public void pausePager() {
		pager.handleOrientationChange();
	}
	
	public void releasePager() {
		pager.destroy();
	}
}
