package com.galsario.remote.session.support;

import android.view.MotionEvent;
import android.view.View;

import com.galsario.remote.zoom.ZoomControl;

/**
 * Touch listener of the zoom (Win8) mode: every touch goes to the remote side as raw multitouch
 * through the given listener. The points stay in screen coordinates: the zoom control's state
 * reaches the native side through SessionContext.setZoom, which maps them.
 */
public class ZoomModeTouchListener implements View.OnTouchListener {

    private final View.OnTouchListener listener;

    public ZoomModeTouchListener(View.OnTouchListener listener, ZoomControl zoomControl) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listener.onTouch(v, event);
    }
}
