/*
 * Gesture mapper that SessionGestureHandler picks when the device is not a tablet or runs below
 * API 11. bindGestures routes taps and tap-moves to one HandsetTapListener and double taps and
 * double-tap moves to one HandsetDoubleTapListener, plus pinch zoom and finger scroll.
 * unbindGestures runs when control is taken away: it keeps zoom, swaps taps to
 * HandsetSimpleTapListener, and clears double tap and scroll.
 */
package com.galsario.remote.session.gesture;

import android.content.Context;

import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.gesture.GestureDetector;
import com.galsario.remote.gesture.MultiGestureDetector;
import com.galsario.remote.utils.StLogger;

public class HandsetGestureMapper extends BaseGestureMapper {
    static final StLogger LOG = StLogger.getLogger("Lib.Client-Gesture", StLogger.LEVEL_DEBUG);

    private GestureDetector.OnDoubleTapListener doubleTapListener = new HandsetDoubleTapListener(this);
    /**
     * Alias of doubleTapListener, so the detector's two double-tap slots share one instance and
     * its saved down event.
     */
    private GestureDetector.OnDoubleTapListener doubleTapListenerAlt = doubleTapListener;
    private GestureDetector.OnTapListener simpleTapListener = new HandsetSimpleTapListener(this);
    private GestureDetector.OnTapListener tapListener = new HandsetTapListener(this);
    private MultiGestureDetector.OnFingerZoomListener zoomListener = new PinchZoomListener(this);
    private MultiGestureDetector.OnFingerScrollListener scrollListener = new FingerScrollListener(this);
    /**
     * Same aliasing for taps, so both tap slots reach one HandsetTapListener.
     */
    private GestureDetector.OnTapListener tapListenerAlt = tapListener;


    public HandsetGestureMapper(Context c, ServerInfoBean serverInfo) {
        super(c, serverInfo);
    }

    @Override
    public void bindGestures(GestureDetector gestureDetector) {
        gestureDetector.setOnTapListener(tapListener);
        gestureDetector.setOnTapMoveListener(tapListenerAlt);
        gestureDetector.setOnDoubleTapListener(doubleTapListener);
        gestureDetector.setOnDoubleTapMoveListener(doubleTapListenerAlt);
        gestureDetector.setOnFingerZoomListener(zoomListener);
        gestureDetector.setOnFingerScrollListener(scrollListener);
    }

    @Override
    public void unbindGestures(GestureDetector gestureDetector) {
        // The simple listener still pans through the inherited onTapScroll and moves the focus
        // point on a single tap. It sends no click and ignores long press.
        gestureDetector.setOnTapListener(simpleTapListener);
        gestureDetector.setOnTapMoveListener(simpleTapListener);
        gestureDetector.setOnDoubleTapListener(null);
        gestureDetector.setOnDoubleTapMoveListener(null);
        gestureDetector.setOnFingerZoomListener(zoomListener);
        gestureDetector.setOnFingerScrollListener(null);
    }
}
