/*
 * Passes finger pan deltas straight to the zoom control, unlike HandsetTapListener, which negates
 * them; start and end do nothing.
 */
package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

import com.galsario.remote.gesture.MultiGestureDetector;

class HdFingerPanListener implements MultiGestureDetector.OnFingerPanListener {
    HdGestureMapper owner;

    HdFingerPanListener(HdGestureMapper owner) {
        this.owner = owner;
    }

    @Override
    public void onPanStart(MotionEvent e) {
    }

    @Override
    public void onPan(MotionEvent e, float dx, float dy) {
        // zoomControl must be set on the owner before the first pan arrives.
        this.owner.zoomControl.pan(dx, dy);
    }

    @Override
    public void onPanEnd(MotionEvent e) {
    }
}
