/*
 * Forwards the renderer's surface-size and video-size notifications unchanged to a ZoomControl.
 */
package com.galsario.remote.player;

import com.galsario.remote.zoom.ZoomControl;

class ZoomControlCallback implements IDesktopRenderer.Callback {

	final ZoomControl zoomControl;

	public ZoomControlCallback(ZoomControl zoomControl) {
		this.zoomControl = zoomControl;
	}

	@Override
	public void onSizeChanged(int surfaceWidth, int surfaceHeight) {
		zoomControl.setSurfaceSize(surfaceWidth, surfaceHeight);
	}

	@Override
	public void onVideoSizeChanged(int videoWidth, int videoHeight) {
		zoomControl.setVideoSize(videoWidth, videoHeight);
	}

}
