package com.galsario.remote.session.support;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches of a view on to a gesture listener.
 */
public class GestureTouchListener implements View.OnTouchListener {

    private final View.OnTouchListener listener;

    public GestureTouchListener(View.OnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listener.onTouch(v, event);
    }
}
