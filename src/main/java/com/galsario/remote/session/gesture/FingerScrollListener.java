/*
 * Forwards multi-finger scroll deltas as mouse position messages, keeping one axis per direction
 * code; the start and end callbacks do nothing.
 */
package com.galsario.remote.session.gesture;

import android.view.MotionEvent;

import com.galsario.remote.gesture.MultiGestureDetector;
import com.galsario.remote.utils.InputEventHelper;

public class FingerScrollListener implements MultiGestureDetector.OnFingerScrollListener {
    final BaseGestureMapper mapper;

    protected FingerScrollListener(BaseGestureMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public void onScrollStart(MotionEvent event) {
    }

    @Override
    public void onScrollEnd(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent event, float dx, float dy, int direction) {
        // Directions 1 and 3 send only dy, 2 and 4 send only dx, and any other code sends nothing.
        // For dx 3.0, dy -7.9 and direction 1 the call is sendMousePosition(0, -7), since the cast
        // truncates toward zero.
        switch (direction) {
            case 1:
            case 3:
                InputEventHelper.sendMousePosition(0, (int) dy);
                break;
            case 2:
            case 4:
                InputEventHelper.sendMousePosition((int) dx, 0);
                break;
        }
    }
}
