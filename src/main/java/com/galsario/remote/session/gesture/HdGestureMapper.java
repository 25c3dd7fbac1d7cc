/*
 * Gesture mapper chosen for tablets on API 11 or later. It binds HdTapListener to both tap slots
 * and HdDoubleTapListener to both double-tap slots, plus pinch zoom, finger scroll and finger pan.
 * Unbinding clears taps, double taps and scroll but leaves zoom and pan in place, so a user
 * without control can still zoom and move the view.
 */
package com.galsario.remote.session.gesture;

import android.content.Context;

import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.gesture.GestureDetector;
import com.galsario.remote.gesture.MultiGestureDetector;
import com.galsario.remote.utils.StLogger;

public class HdGestureMapper extends BaseGestureMapper {
    static final StLogger LOG = StLogger.getLogger("Lib.Client-Gesture", StLogger.LEVEL_DEBUG);
    private GestureDetector.OnDoubleTapListener doubleTapListener = new HdDoubleTapListener(this);
    private GestureDetector.OnDoubleTapListener doubleTapListenerAlt = doubleTapListener;
    private MultiGestureDetector.OnFingerPanListener panListener = new HdFingerPanListener(this);
    private GestureDetector.OnTapListener tapListener = new HdTapListener(this);
    private MultiGestureDetector.OnFingerZoomListener zoomListener = new PinchZoomListener(this);
    private MultiGestureDetector.OnFingerScrollListener scrollListener = new FingerScrollListener(this);
    /**
     * Alias of tapListener, so tap and tap-move events share one HdTapListener and its saved down
     * event, which onTapMoveStart needs.
     */
    private GestureDetector.OnTapListener tapListenerAlt = tapListener;


    public HdGestureMapper(Context c, ServerInfoBean svrInfo) {
        super(c, svrInfo);
    }

    @Override
    public void bindGestures(GestureDetector gestureDetector) {
        gestureDetector.setOnTapListener(tapListener);
        gestureDetector.setOnTapMoveListener(tapListenerAlt);
        gestureDetector.setOnDoubleTapListener(doubleTapListener);
        gestureDetector.setOnDoubleTapMoveListener(doubleTapListenerAlt);
        gestureDetector.setOnFingerZoomListener(zoomListener);
        gestureDetector.setOnFingerScrollListener(scrollListener);
        // Pan is registered with an add call rather than a setter, unlike the other listeners.
        gestureDetector.addOnFingerPanListener(panListener);
    }

    @Override
    public void unbindGestures(GestureDetector gestureDetector) {
        gestureDetector.setOnTapListener(null);
        gestureDetector.setOnTapMoveListener(null);
        gestureDetector.setOnDoubleTapListener(null);
        gestureDetector.setOnDoubleTapMoveListener(null);
        // Zoom is set again here so it stays active after control is removed.
        gestureDetector.setOnFingerZoomListener(zoomListener);
        gestureDetector.setOnFingerScrollListener(null);
        gestureDetector.addOnFingerPanListener(panListener);
    }
}
