/*
 * A FrameLayout that routes back-key presses, and touches that land outside its bounds, to the
 * TrackpadSettings it holds. Depending on the current page, the settings either step back to the
 * settings page or are dismissed. Accessibility events go to the settings root view when one
 * exists.
 */
package com.galsario.remote.session.trackpad;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

class TrackpadFrameLayout extends FrameLayout {

	final TrackpadSettings settings;

	public TrackpadFrameLayout(TrackpadSettings settings, Context context) {
		super(context);
		this.settings = settings;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			final KeyEvent.DispatcherState state = getKeyDispatcherState();
			if (state == null) {
				return super.dispatchKeyEvent(event);
			} else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				if (state != null)
					state.startTracking(event, this);
				return true;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (state != null && state.isTracking(event) && !event.isCanceled()) {
					// Page 1 steps back to the settings page instead of closing; any other page
					// dismisses.
					if(settings.currentPage == 1) {
						settings.showSettingsPage(true);
					} else {
						settings.dismiss();
					}
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		final int x = (int) event.getX();
		final int y = (int) event.getY();

		// A down event whose truncated coordinates fall outside 0..width-1 or 0..height-1
		// dismisses the settings and is reported as handled.
		if ((event.getAction() == MotionEvent.ACTION_DOWN) && ((x < 0) || (x >= getWidth()) || (y < 0)
		        || (y >= getHeight()))) {
			settings.dismiss();
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			settings.dismiss();
		} else {
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	@Override
	public void sendAccessibilityEvent(int eventType) {
		if (settings.rootView != null) {
			settings.rootView.sendAccessibilityEvent(eventType);
		} else {
			super.sendAccessibilityEvent(eventType);
		}
	}

}
