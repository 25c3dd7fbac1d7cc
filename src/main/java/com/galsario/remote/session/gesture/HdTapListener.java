package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

import com.galsario.remote.gesture.TapListenerAdapter;
import com.galsario.remote.utils.InputEventHelper;

/**
 * Tablet single-finger mapping: the down point is remembered so that a later drag presses there,
 * moves with action 10, and releases with action 6.
 */
class HdTapListener extends TapListenerAdapter {
    private MotionEvent lastEvent;
    HdGestureMapper owner;

    HdTapListener(HdGestureMapper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        boolean flag = HdGestureMapper.LOG.isDebugEnabled();
        if (flag)
            HdGestureMapper.LOG.debug("HdOnTapListener::onLongPress");
        int i = (int) e.getX();
        int j = (int) e.getY();
        InputEventHelper.sendMouseEvent(8, i, j, 0);
        int k = (int) e.getX();
        int m = (int) e.getY();
        InputEventHelper.sendMouseEvent(9, k, m, 0);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean flag = HdGestureMapper.LOG.isDebugEnabled();
        if (flag) {
            String str = "HdOnTapListener::onSingleTapConfirmed";
            HdGestureMapper.LOG.debug(str);
        }
        int i = (int) e.getX();
        int j = (int) e.getY();
        InputEventHelper.sendMouseEvent(5, i, j, 0);
        int k = (int) e.getX();
        int m = (int) e.getY();
        InputEventHelper.sendMouseEvent(6, k, m, 0);
        float f1 = e.getX();
        float f2 = e.getY();
        owner.setLastFocusPoint(f1, f2);
        return true;
    }

    @Override
    public boolean onTapDown(MotionEvent e) {
        boolean flag = HdGestureMapper.LOG.isDebugEnabled();
        if (flag) {
            String str = "HdOnTapListener::onSingleTapDown";
            HdGestureMapper.LOG.debug(str);
        }
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
        }
        // The event is copied because the detector may recycle the original; the previous copy is
        // recycled first.
        this.lastEvent = MotionEvent.obtain(e);
        return true;
    }

    @Override
    public boolean onTapMoveStart(MotionEvent e1) {
        boolean flag = HdGestureMapper.LOG.isDebugEnabled();
        if (flag) {
            String str = "HdOnTapListener::onSingleTapMoveStart";
            HdGestureMapper.LOG.debug(str);
        }
        // This depends on onTapDown having stored lastEvent, and would throw if no down event came
        // before the move.
        int i = (int) this.lastEvent.getX();
        int j = (int) this.lastEvent.getY();
        InputEventHelper.sendMouseEvent(5, i, j, 0);
        return true;
    }

    @Override
    public boolean onTapScroll(MotionEvent e1, int dx, int dy) {
        boolean flag = HdGestureMapper.LOG.isDebugEnabled();
        if (flag) {
            String str = "HdOnTapListener::onSingleTapMove";
            HdGestureMapper.LOG.debug(str);
        }
        int i = (int) e1.getX();
        int j = (int) e1.getY();
        InputEventHelper.sendMouseEvent(10, i, j, 0);
        return true;
    }

    @Override
    public boolean onTapMoveUp(MotionEvent e) {
        boolean flag = HdGestureMapper.LOG.isDebugEnabled();
        if (flag) {
            String str = "HdOnTapListener::onSingleTapMoveToUp";
            HdGestureMapper.LOG.debug(str);
        }
        int i = (int) e.getX();
        int j = (int) e.getY();
        InputEventHelper.sendMouseEvent(6, i, j, 0);
        return true;
    }
}
