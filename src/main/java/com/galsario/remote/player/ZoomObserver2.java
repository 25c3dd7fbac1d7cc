/*
 * Copies a ZoomState's zoom and x and y offsets into the session context on each notification,
 * ignoring the data argument.
 */
package com.galsario.remote.player;

import com.galsario.remote.SessionContext;
import com.galsario.remote.zoom.ZoomState;

import java.util.Observable;
import java.util.Observer;

class ZoomObserver2 implements Observer {
    private final SessionContext sessionContext;

    public ZoomObserver2(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast holds only when this observer is registered on a ZoomState, and any other
        // Observable throws ClassCastException.
        ZoomState state = (ZoomState) observable;

        float zoom = state.getZoom();
        int dx = state.getOffsetX();
        int dy = state.getOffsetY();
        sessionContext.setZoom(dx, dy, zoom);
    }
}
