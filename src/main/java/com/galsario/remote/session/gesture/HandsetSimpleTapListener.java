package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

/**
 * Used when control is off: long presses are swallowed, taps only update the focus point, and
 * scrolling still pans through the parent.
 */
class HandsetSimpleTapListener extends HandsetTapListener {
    HandsetGestureMapper owner;

    HandsetSimpleTapListener(HandsetGestureMapper paramHandsetGestureMapper) {
        super(paramHandsetGestureMapper);
        this.owner = paramHandsetGestureMapper;
    }

    @Override
    public boolean onLongPress(MotionEvent paramMotionEvent) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
        this.owner.setLastFocusPoint(paramMotionEvent.getX(), paramMotionEvent.getY());
        return true;
    }

    @Override
    public boolean onTapScroll(MotionEvent paramMotionEvent, int paramInt1, int paramInt2) {
        return super.onTapScroll(paramMotionEvent, paramInt1, paramInt2);
    }
}
