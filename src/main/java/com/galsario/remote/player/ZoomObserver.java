/*
 * Passes zoom changes to a renderer: each notification reads the zoom factor and the integer
 * offsets from the ZoomState and hands them to setScaleAndOffset.
 */
package com.galsario.remote.player;

import com.galsario.remote.zoom.ZoomState;

import java.util.Observable;
import java.util.Observer;

public class ZoomObserver implements Observer {
	private final IDesktopRenderer renderer;

	public ZoomObserver(IDesktopRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void update(Observable observable, Object object) {
		// The cast assumes that this observer is registered only on a ZoomState; any other
		// Observable throws ClassCastException.
		ZoomState zoomState = (ZoomState) observable;
		float zoom = zoomState.getZoom();

		// Translate by the focus and zoom
		int x = zoomState.getOffsetX();
		int y = zoomState.getOffsetY();
		// The int offsets widen to float, and renderers place the quad at offset + zoom *
		// position.
		renderer.setScaleAndOffset(x, y, zoom);
	}

}
