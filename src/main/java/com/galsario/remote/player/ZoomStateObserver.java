/*
 * Copies zoom state into the session context whenever an observed ZoomState notifies. The
 * notification payload is ignored, and the values are read from the observable instead.
 */
package com.galsario.remote.player;

import com.galsario.remote.SessionContext;
import com.galsario.remote.zoom.ZoomState;

import java.util.Observable;
import java.util.Observer;

class ZoomStateObserver implements Observer {

	private final SessionContext sessionContext;

	public ZoomStateObserver(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	@Override
	public void update(Observable observable, Object data) {
		ZoomState zoomState = (ZoomState) observable;
		final float zoom = zoomState.getZoom();
		final int offsetX = zoomState.getOffsetX();
		final int offsetY = zoomState.getOffsetY();
		// setZoom takes the offsets first and the zoom factor last.
		sessionContext.setZoom(offsetX, offsetY, zoom);
	}
}
