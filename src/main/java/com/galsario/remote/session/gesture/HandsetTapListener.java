package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

import com.galsario.remote.gesture.TapListenerAdapter;
import com.galsario.remote.utils.InputEventHelper;

/**
 * Handset single-finger mapping: a long press sends actions 8 and 9, a tap sends a click, and a
 * drag pans.
 */
class HandsetTapListener extends TapListenerAdapter {
    HandsetGestureMapper owner;

    HandsetTapListener(HandsetGestureMapper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        boolean flag = HandsetGestureMapper.LOG.isDebugEnabled();
        if (flag) {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("HandsetOnTapListener::onLongPress e.x:");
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
        InputEventHelper.sendMouseEvent(8, i, j, 0);
        int k = (int) e.getX();
        int m = (int) e.getY();
        InputEventHelper.sendMouseEvent(9, k, m, 0);
        return true;
    }

    /**
     * The confirmed single tap sends a click and then moves the focus point.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        {
            if (HandsetGestureMapper.LOG.isDebugEnabled()) {
                StringBuilder localStringBuilder = new StringBuilder();
                localStringBuilder.append("HandsetOnTapListener::onSingleTapConfirmed e.x:");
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
            InputEventHelper.sendMouseEvent(5, i, j, 0);
            int k = (int) e.getX();
            int m = (int) e.getY();
            InputEventHelper.sendMouseEvent(6, k, m, 0);
            float f3 = e.getX();
            float f4 = e.getY();
            owner.setLastFocusPoint(f3, f4);
            return true;
        }
    }

    @Override
    public boolean onTapScroll(MotionEvent e1, int dx, int dy) {
        // The deltas are negated so the content follows the finger.
        owner.zoomControl.pan(-dx, -dy);
        return true;
    }

}
