package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

import com.galsario.remote.gesture.DoubleTapListenerAdapter;
import com.galsario.remote.utils.InputEventHelper;

/**
 * Turns a double tap into a double click, and a double tap followed by a drag into a
 * press-drag-release.
 */
class HandsetDoubleTapListener extends DoubleTapListenerAdapter {
    private MotionEvent lastEvent;
    HandsetGestureMapper owner;

    HandsetDoubleTapListener(HandsetGestureMapper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The previous copy is recycled before it is replaced, so only one obtained event is held
        // at a time.
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
        }
        // The down event is copied because the detector may recycle the original, and the copy
        // supplies the press point when the drag starts.
        this.lastEvent = MotionEvent.obtain(e);
        return true;
    }

    @Override
    public boolean onDoubleTapUp(MotionEvent e) {
        boolean flag = HandsetGestureMapper.LOG.isDebugEnabled();
        if (flag) {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("HandsetOnDoubleTapListener::onDoubleTapDownToUp e.x:");
            float f1 = e.getX();
            localStringBuilder = localStringBuilder.append(f1);
            localStringBuilder.append(" e.y:");
            float f2 = e.getY();
            localStringBuilder = localStringBuilder.append(f2);
            String str = localStringBuilder.toString();
            HandsetGestureMapper.LOG.debug(str);
        }
        int i = (int) e.getX();
        int j = (int) e.getY();
        // Actions 5 and 6 are sent as a pair for each click; with the second pair below this makes
        // two clicks.
        InputEventHelper.sendMouseEvent(5, i, j, 0);
        int k = (int) e.getX();
        int m = (int) e.getY();
        InputEventHelper.sendMouseEvent(6, k, m, 0);
        try {
            // This blocks the calling thread for 50 ms between the clicks; an interrupt is
            // ignored.
            Thread.sleep(50L);
        } catch (Exception e2) {
        }
        int n = (int) e.getX();
        int i1 = (int) e.getY();
        InputEventHelper.sendMouseEvent(5, n, i1, 0);
        int i2 = (int) e.getX();
        int i3 = (int) e.getY();
        InputEventHelper.sendMouseEvent(6, i2, i3, 0);
        int i4 = owner.serverInfo.getType();
        int i5 = 3;
        // A server of type 3 gets a third click.
        if (i4 == i5) {
            int i6 = (int) e.getX();
            int i7 = (int) e.getY();
            InputEventHelper.sendMouseEvent(5, i6, i7, 0);
            int i8 = (int) e.getX();
            int i9 = (int) e.getY();
            InputEventHelper.sendMouseEvent(6, i8, i9, 0);
        }
        float f3 = e.getX();
        float f4 = e.getY();
        owner.setLastFocusPoint(f3, f4);
        return true;
    }

    @Override
    public boolean onDoubleTapScroll(MotionEvent e1, int dx, int dy) {
        int i = (int) e1.getX();
        int j = (int) e1.getY();
        InputEventHelper.sendMouseEvent(10, i, j, 0);
        return true;
    }

    @Override
    public boolean onDoubleTapMoveStart(MotionEvent e) {
        if (HandsetGestureMapper.LOG.isDebugEnabled()) {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("HandsetOnDoubleTapListener::onDoubleTapMoveStart e.x:");
            float f1 = e.getX();
            localStringBuilder = localStringBuilder.append(f1);
            localStringBuilder.append(" e.y:");
            float f2 = e.getY();
            localStringBuilder = localStringBuilder.append(f2);
            String str = localStringBuilder.toString();
            HandsetGestureMapper.LOG.debug(str);
        }
        // Uses the stored down point, so the press lands where the finger first touched, not where
        // the drag was detected; this relies on onDoubleTapDown having run first.
        int i = (int) lastEvent.getX();
        int j = (int) lastEvent.getY();
        InputEventHelper.sendMouseEvent(5, i, j, 0);
        return true;
    }

    @Override
    public boolean onDoubleTapEnd(MotionEvent e) {
        if (HandsetGestureMapper.LOG.isDebugEnabled()) {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("HandsetOnDoubleTapListener::onDoubleTapMoveToUp e.x:");
            float f1 = e.getX();
            localStringBuilder = localStringBuilder.append(f1);
            localStringBuilder.append(" e.y:");
            float f2 = e.getY();
            localStringBuilder = localStringBuilder.append(f2);
            String str = localStringBuilder.toString();
            HandsetGestureMapper.LOG.debug(str);
        }
        int i = (int) e.getX();
        int j = (int) e.getY();
        InputEventHelper.sendMouseEvent(6, i, j, 0);
        return true;
    }
}
