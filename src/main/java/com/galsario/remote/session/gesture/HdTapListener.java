/*
 * Tap listener for the tablet mapper that turns one-finger gestures into remote mouse codes. A
 * long press sends 8 then 9, and a confirmed single tap sends 5 then 6 and moves the focus point.
 * A press-and-drag sends 5 at the down position, 10 at each move position, and 6 where the finger
 * lifts.
 */
package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

import com.galsario.remote.gesture.TapListenerAdapter;
import com.galsario.remote.utils.InputEventHelper;

class HdTapListener extends TapListenerAdapter {
    /**
     * Copy of the last down event, owned here and recycled on the next down. onTapMoveStart reads
     * it, so onTapDown must come before it.
     */
    private MotionEvent lastEvent;
    HdGestureMapper owner;

    HdTapListener(HdGestureMapper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        if (HdGestureMapper.LOG.isDebugEnabled())
            HdGestureMapper.LOG.debug("HdOnTapListener::onLongPress");
        InputEventHelper.sendMouseEvent(8, (int) e.getX(), (int) e.getY(), 0);
        InputEventHelper.sendMouseEvent(9, (int) e.getX(), (int) e.getY(), 0);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (HdGestureMapper.LOG.isDebugEnabled()) {
            HdGestureMapper.LOG.debug("HdOnTapListener::onSingleTapConfirmed");
        }
        InputEventHelper.sendMouseEvent(5, (int) e.getX(), (int) e.getY(), 0);
        InputEventHelper.sendMouseEvent(6, (int) e.getX(), (int) e.getY(), 0);
        owner.setLastFocusPoint(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onTapDown(MotionEvent e) {
        if (HdGestureMapper.LOG.isDebugEnabled()) {
            HdGestureMapper.LOG.debug("HdOnTapListener::onSingleTapDown");
        }
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
        }
        this.lastEvent = MotionEvent.obtain(e);
        return true;
    }

    @Override
    public boolean onTapMoveStart(MotionEvent e1) {
        if (HdGestureMapper.LOG.isDebugEnabled()) {
            HdGestureMapper.LOG.debug("HdOnTapListener::onSingleTapMoveStart");
        }
        // Uses the saved down point, not the point where movement was detected. A press at (100,
        // 200) that starts moving at (112, 205) sends code 5 at (100, 200).
        InputEventHelper.sendMouseEvent(5, (int) this.lastEvent.getX(), (int) this.lastEvent.getY(), 0);
        return true;
    }

    @Override
    public boolean onTapScroll(MotionEvent e1, int dx, int dy) {
        if (HdGestureMapper.LOG.isDebugEnabled()) {
            HdGestureMapper.LOG.debug("HdOnTapListener::onSingleTapMove");
        }
        // Sends the current absolute position rather than the dx/dy deltas.
        InputEventHelper.sendMouseEvent(10, (int) e1.getX(), (int) e1.getY(), 0);
        return true;
    }

    @Override
    public boolean onTapMoveUp(MotionEvent e) {
        if (HdGestureMapper.LOG.isDebugEnabled()) {
            HdGestureMapper.LOG.debug("HdOnTapListener::onSingleTapMoveToUp");
        }
        InputEventHelper.sendMouseEvent(6, (int) e.getX(), (int) e.getY(), 0);
        return true;
    }
}
