package com.galsario.remote.utils;

import android.view.KeyEvent;

import com.galsario.remote.JNILib;
import com.galsario.remote.session.InputSender;

/**
 * Static shortcuts for sending input to the session. Mouse actions: 5/6 left button down/up,
 * 8/9 right button down/up, 10 move.
 */
public class InputEventHelper {
    private static final InputSender sender = new InputSender();

    public static void sendMouseEvent(int action, int x, int y, int index) {
        JNILib.nativeSendMouseEvent(action, x, y, index);
    }

    /**
     * Turns the mouse wheel by dx and dy.
     */
    public static void sendMousePosition(int dx, int dy) {
        sender.sendMouseWheel(dx, dy);
    }

    public static void sendScroll(int dx, int dy) {
        sender.sendMouseWheel(dx, dy);
    }

    public static String keyCodeToString(int keyCode) {
        return KeyEvent.keyCodeToString(keyCode);
    }

    public static String keyActionName(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case KeyEvent.ACTION_UP:
                return "ACTION_UP";
            case KeyEvent.ACTION_MULTIPLE:
                return "ACTION_MULTIPLE";
        }
        return String.valueOf(event.getAction());
    }
}
