/*
 * Double-tap listener for the tablet mapper. On release it sends codes 5/6 twice at the touch
 * point with a 50 ms pause, sends them a third time for server type 3, and then moves the focus
 * point. The drag callbacks are left to the adapter.
 */
package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

import com.galsario.remote.gesture.DoubleTapListenerAdapter;
import com.galsario.remote.utils.InputEventHelper;

class HdDoubleTapListener extends DoubleTapListenerAdapter {
    HdGestureMapper owner;

    HdDoubleTapListener(HdGestureMapper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTapUp(MotionEvent e) {
        if (HdGestureMapper.LOG.isDebugEnabled()) {
            HdGestureMapper.LOG.debug("HdOnDoubleTapListener::onDoubleTapDownToUp");
        }
        InputEventHelper.sendMouseEvent(5, (int) e.getX(), (int) e.getY(), 0);
        InputEventHelper.sendMouseEvent(6, (int) e.getX(), (int) e.getY(), 0);
        // The pause blocks the calling thread. An interrupt is swallowed and the second pair still
        // follows.
        try {
            Thread.sleep(50L);
        } catch (Exception e2) {
        }
        InputEventHelper.sendMouseEvent(5, (int) e.getX(), (int) e.getY(), 0);
        InputEventHelper.sendMouseEvent(6, (int) e.getX(), (int) e.getY(), 0);
        if (owner.serverInfo.getType() == 3) {
            InputEventHelper.sendMouseEvent(5, (int) e.getX(), (int) e.getY(), 0);
            InputEventHelper.sendMouseEvent(6, (int) e.getX(), (int) e.getY(), 0);
        }
        owner.setLastFocusPoint(e.getX(), e.getY());
        return true;
    }
}
