/*
 * Tap listener bound while the handset mapper has control. A long press sends codes 8 then 9, and
 * a confirmed single tap sends 5 then 6 and moves the focus point. A one-finger drag pans the
 * zoomed view.
 */
package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

import com.galsario.remote.gesture.TapListenerAdapter;
import com.galsario.remote.utils.InputEventHelper;

class HandsetTapListener extends TapListenerAdapter {
    HandsetGestureMapper owner;

    HandsetTapListener(HandsetGestureMapper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        if (HandsetGestureMapper.LOG.isDebugEnabled()) {
            HandsetGestureMapper.LOG.debug("HandsetOnTapListener::onLongPress e.x:" + e.getX() + " e.y:" + e.getY());
        }
        InputEventHelper.sendMouseEvent(8, (int) e.getX(), (int) e.getY(), 0);
        InputEventHelper.sendMouseEvent(9, (int) e.getX(), (int) e.getY(), 0);
        return true;
    }

    /**
     * The confirmed single tap sends a click and then moves the focus point.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (HandsetGestureMapper.LOG.isDebugEnabled()) {
            HandsetGestureMapper.LOG.debug("HandsetOnTapListener::onSingleTapConfirmed e.x:" + e.getX() + " e.y:" + e.getY());
        }
        InputEventHelper.sendMouseEvent(5, (int) e.getX(), (int) e.getY(), 0);
        InputEventHelper.sendMouseEvent(6, (int) e.getX(), (int) e.getY(), 0);
        owner.setLastFocusPoint(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onTapScroll(MotionEvent e1, int dx, int dy) {
        // Deltas are negated before panning, so a drag of dx 15, dy -4 pans by -15, 4.
        // HdFingerPanListener passes its deltas unchanged.
        owner.zoomControl.pan(-dx, -dy);
        return true;
    }

}
