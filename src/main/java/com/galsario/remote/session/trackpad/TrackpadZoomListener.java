/*
 * Turns a two-finger pinch into zoom changes on the controller's zoomControl, anchored at the
 * midpoint of the first two pointers when the pinch starts. The zoom level read at the start is
 * the base for every step. The overlay is hidden during the pinch, and at the end the cursor is
 * recentered and the overlay shown again.
 */
package com.galsario.remote.session.trackpad;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.galsario.remote.gesture.MultiGestureDetector;

class TrackpadZoomListener implements MultiGestureDetector.OnFingerZoomListener {
	private final double logOfTwo = (Math.log(2.0d));
	final TrackpadGestureListener controller;
	private float zoomRatio;
	private PointF zoomCenter;
	
	TrackpadZoomListener(TrackpadGestureListener controller) {
		this.controller = controller;
		zoomCenter = new PointF();
	}

	@Override
	public void onZoomStarted(MotionEvent e) {
		zoomCenter.x = (e.getX(0) + e.getX(1)) / 2.0f;
		zoomCenter.y = (e.getY(0) + e.getY(1)) / 2.0f;
		zoomRatio = controller.zoomControl.getState().getZoom();
		controller.trackpad.hideOverlay();
		if (controller.logger.isDebugEnabled())
			controller.logger.debug("TrackpadOnZoomListener::onZoomStarted mZoomRatio:" + zoomRatio + " mZoomCenterPoint.x:"
			        + zoomCenter.x + " mZoomCenterPoint.y:" + zoomCenter.y);
	}

	@Override
	public void onZooming(MotionEvent e, float spanFactor) {
		try {
			// The factor is 1.5 times the base-2 log of spanFactor, added to the starting zoom: a
			// span factor of 2 gives +1.5, 0.5 gives -1.5, and 1 gives 0, which the threshold
			// below skips.
			float factor = (float) ((Math.log(spanFactor) / logOfTwo * 1.5d));

			if (Math.abs(factor) > 1.0E-003) {
				controller.zoomControl.zoom(factor + zoomRatio, zoomCenter.x, zoomCenter.y);
			}
		} catch (Exception ex) {
			if (controller.logger.isErrorEnabled())
				controller.logger.error("TrackpadOnZoomListener::onZooming ex:" + ex.toString());
		}
	}

	@Override
	public void onZoomEnded(MotionEvent e) {
		if (controller.logger.isDebugEnabled())
			controller.logger.debug("TrackpadOnZoomListener::onZoomEnded");
		controller.recenterCursor();
		controller.trackpad.showOverlay();
	}
}
