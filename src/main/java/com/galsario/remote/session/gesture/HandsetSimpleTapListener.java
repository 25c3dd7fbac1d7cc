/*
 * Tap listener installed while control is off. It keeps HandsetTapListener's panning, turns a
 * single tap into a focus-point update only, and consumes long presses without sending anything.
 */
package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

class HandsetSimpleTapListener extends HandsetTapListener {
    HandsetGestureMapper owner;

    HandsetSimpleTapListener(HandsetGestureMapper owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        this.owner.setLastFocusPoint(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onTapScroll(MotionEvent e, int dx, int dy) {
        return super.onTapScroll(e, dx, dy);
    }
}
