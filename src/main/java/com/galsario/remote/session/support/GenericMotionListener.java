package com.galsario.remote.session.support;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.galsario.remote.utils.InputEventHelper;

/**
 * Sends the moves and wheel turns of a mouse (events that are not touches) to the remote side.
 */
public class GenericMotionListener implements View.OnGenericMotionListener {

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                InputEventHelper.sendMouseEvent(10, (int) event.getX(), (int) event.getY(), 0);
                return true;
            case MotionEvent.ACTION_SCROLL:
                InputEventHelper.sendMousePosition((int) event.getAxisValue(MotionEvent.AXIS_HSCROLL),
                        (int) event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                return true;
        }
        return false;
    }
}
