/*
 * Handles double taps for the handset mapper. A finished double tap sends repeated code 5/6 pairs
 * at the touch point and then moves the focus point. A double tap that turns into a drag sends 5
 * at the position saved when the second tap went down, 10 on each scroll step, and 6 on release.
 */
package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

import com.galsario.remote.gesture.DoubleTapListenerAdapter;
import com.galsario.remote.utils.InputEventHelper;

class HandsetDoubleTapListener extends DoubleTapListenerAdapter {
    /**
     * Private copy of the latest double-tap down event. onDoubleTapMoveStart reads it, so
     * onDoubleTap must have run first.
     */
    private MotionEvent lastEvent;
    HandsetGestureMapper owner;

    HandsetDoubleTapListener(HandsetGestureMapper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The previous copy is recycled before a new one is obtained, because MotionEvent.obtain
        // returns a pooled event the caller owns. The detector's own event is not kept, since
        // Android may reuse it after the callback returns.
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
        }
        this.lastEvent = MotionEvent.obtain(e);
        return true;
    }

    @Override
    public boolean onDoubleTapUp(MotionEvent e) {
        if (HandsetGestureMapper.LOG.isDebugEnabled()) {
            HandsetGestureMapper.LOG.debug("HandsetOnDoubleTapListener::onDoubleTapDownToUp e.x:" + e.getX() + " e.y:" + e.getY());
        }
        InputEventHelper.sendMouseEvent(5, (int) e.getX(), (int) e.getY(), 0);
        InputEventHelper.sendMouseEvent(6, (int) e.getX(), (int) e.getY(), 0);
        // Blocks the calling thread for 50 ms between the two pairs. An interrupt is swallowed and
        // the second pair is still sent.
        try {
            Thread.sleep(50L);
        } catch (Exception e2) {
        }
        InputEventHelper.sendMouseEvent(5, (int) e.getX(), (int) e.getY(), 0);
        InputEventHelper.sendMouseEvent(6, (int) e.getX(), (int) e.getY(), 0);
        // Servers that report type 3 get a third pair.
        if (owner.serverInfo.getType() == 3) {
            InputEventHelper.sendMouseEvent(5, (int) e.getX(), (int) e.getY(), 0);
            InputEventHelper.sendMouseEvent(6, (int) e.getX(), (int) e.getY(), 0);
        }
        owner.setLastFocusPoint(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onDoubleTapScroll(MotionEvent e1, int dx, int dy) {
        InputEventHelper.sendMouseEvent(10, (int) e1.getX(), (int) e1.getY(), 0);
        return true;
    }

    @Override
    public boolean onDoubleTapMoveStart(MotionEvent e) {
        if (HandsetGestureMapper.LOG.isDebugEnabled()) {
            HandsetGestureMapper.LOG.debug("HandsetOnDoubleTapListener::onDoubleTapMoveStart e.x:" + e.getX() + " e.y:" + e.getY());
        }
        // Uses the saved down position rather than e, so the press lands where the second tap
        // began, not where movement was first detected.
        InputEventHelper.sendMouseEvent(5, (int) lastEvent.getX(), (int) lastEvent.getY(), 0);
        return true;
    }

    @Override
    public boolean onDoubleTapEnd(MotionEvent e) {
        if (HandsetGestureMapper.LOG.isDebugEnabled()) {
            HandsetGestureMapper.LOG.debug("HandsetOnDoubleTapListener::onDoubleTapMoveToUp e.x:" + e.getX() + " e.y:" + e.getY());
        }
        InputEventHelper.sendMouseEvent(6, (int) e.getX(), (int) e.getY(), 0);
        return true;
    }
}
