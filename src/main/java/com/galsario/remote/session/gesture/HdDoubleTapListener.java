package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

import com.galsario.remote.gesture.DoubleTapListenerAdapter;
import com.galsario.remote.utils.InputEventHelper;

/**
 * Tablet double tap, which sends two clicks, or three when the server type is 3, and leaves drag
 * handling to the adapter defaults.
 */
class HdDoubleTapListener extends DoubleTapListenerAdapter {
    HdGestureMapper owner;

    HdDoubleTapListener(HdGestureMapper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTapUp(MotionEvent e) {
        boolean flag = HdGestureMapper.LOG.isDebugEnabled();
        if (flag) {
            HdGestureMapper.LOG.debug("HdOnDoubleTapListener::onDoubleTapDownToUp");
        }
        int i = (int) e.getX();
        int j = (int) e.getY();
        InputEventHelper.sendMouseEvent(5, i, j, 0);
        int k = (int) e.getX();
        int m = (int) e.getY();
        InputEventHelper.sendMouseEvent(6, k, m, 0);
        try {
            int n = 50;
            // There is a 50 ms pause between the clicks on the calling thread.
            Thread.sleep(n);
        } catch (Exception e2) {
        }
        int i1 = (int) e.getX();
        int i2 = (int) e.getY();
        InputEventHelper.sendMouseEvent(5, i1, i2, 0);
        int i3 = (int) e.getX();
        int i4 = (int) e.getY();
        InputEventHelper.sendMouseEvent(6, i3, i4, 0);
        int i5 = owner.serverInfo.getType();
        int i6 = 3;
        if (i5 == i6) {
            int i7 = (int) e.getX();
            int i8 = (int) e.getY();
            InputEventHelper.sendMouseEvent(5, i7, i8, 0);
            int i9 = (int) e.getX();
            int i10 = (int) e.getY();
            InputEventHelper.sendMouseEvent(6, i9, i10, 0);
        }
        float f1 = e.getX();
        float f2 = e.getY();
        owner.setLastFocusPoint(f1, f2);
        return true;
    }
}
