package com.galsario.remote.session.trackpad;

import android.view.MotionEvent;

import com.galsario.remote.gesture.MultiGestureDetector;
import com.galsario.remote.utils.InputEventHelper;

class TrackpadScrollListener implements MultiGestureDetector.OnFingerScrollListener {
	
	final TrackpadGestureListener controller;
	
	TrackpadScrollListener(TrackpadGestureListener controller) {
		this.controller = controller;
	}

	@Override
	public void onScrollStart(MotionEvent e) {
	}

	@Override
	public void onScroll(MotionEvent e, float moveX, float moveY, int direction) {
		// dx stays 0 for directions 1 and 3 (up and down), so only the second delta is sent.
		int dx = 0;
		int scroll = (int) moveX;
		int dy = (int) moveY;
		// cases 1 and 3 keep only the second delta, cases 2 and 4 only the first
		switch (direction) {
		case 1:
		case 3:
			break;
		case 2:
		case 4:
			dy = 0;
			dx = scroll;
			break;
		// Directions other than 1 to 4 send both deltas.
		default:
			dx = scroll;
			break;
		}
		InputEventHelper.sendScroll(dx, dy);
	}

	@Override
	public void onScrollEnd(MotionEvent e) {
	}
}
