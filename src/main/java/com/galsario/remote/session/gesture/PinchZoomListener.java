/*
 * Turns a two-finger pinch into zoom calls on the session view's zoom control. onZoomStarted
 * records the midpoint of the first two pointers and the zoom level at that moment. Each later
 * onZooming call sets an absolute zoom equal to that starting level plus an offset taken from the
 * pinch length, centred on the recorded midpoint, so onZoomStarted must run before onZooming.
 */
package com.galsario.remote.session.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.galsario.remote.gesture.MultiGestureDetector;

public class PinchZoomListener implements MultiGestureDetector.OnFingerZoomListener {
    private float zoomRatio;
    private PointF zoomCenter;

    /**
     * Natural log of 2, used to turn Math.log into a base-2 logarithm.
     */
    private final double log2 = Math.log(2);
    final BaseGestureMapper sessionView;

    protected PinchZoomListener(BaseGestureMapper sessionView) {
        super();
        this.sessionView = sessionView;
        zoomCenter = new PointF();
    }

    @Override
    public void onZoomStarted(MotionEvent event) {
        // Reads pointers 0 and 1, so the event is assumed to carry at least two pointers.
        zoomCenter.x = (event.getX(0) + event.getX(1)) / 2;
        zoomCenter.y = (event.getY(0) + event.getY(1)) / 2;
        zoomRatio = sessionView.zoomControl.getState().getZoom();
        if(BaseGestureMapper.LOG.isDebugEnabled())
            BaseGestureMapper.LOG.debug( "StOnZoomListener::onZoomStarted mZoomRatio:" + zoomRatio + " mZoomCenterPoint.x:" + zoomCenter.x  + " mZoomCenterPoint.y:" + zoomCenter.y );
    }

    @Override
    public void onZooming(MotionEvent event, float len) {
        try
        {
            // zoom delta grows with the log2 of the pinch distance ratio
            float delta = (float)(1.5*(Math.log(len) / log2));
            // Example: len 2 gives delta 1.5 and len 0.5 gives -1.5. Len 1 gives 0, and any offset
            // under 0.001 is skipped, so a pinch that is held still sends no zoom call.
            if (Math.abs(delta) > 0.001) {
                sessionView.zoomControl.zoom(zoomRatio + delta, zoomCenter.x, zoomCenter.y);
            }
        }catch(Exception e) {
            if(BaseGestureMapper.LOG.isErrorEnabled())
                BaseGestureMapper.LOG.error( "StOnZoomListener::onZooming ex:" + e.toString());
        }
    }

    @Override
    public void onZoomEnded(MotionEvent event) {
        if(BaseGestureMapper.LOG.isDebugEnabled())
            BaseGestureMapper.LOG.debug( "StOnZoomListener::onZoomEnded");
    }
}
