/*
 * Calls recenterCursor on the listener when run. setSurfaceSize posts it so that recentering
 * happens after the new size is stored.
 */
package com.galsario.remote.session.trackpad;

class RecenterCursorRunnable implements Runnable {
	final TrackpadGestureListener listener;

	RecenterCursorRunnable(TrackpadGestureListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.recenterCursor();		
	}
}
