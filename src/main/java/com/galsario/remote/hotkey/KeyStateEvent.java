/*
 * Payload given to observers: a button or toolbar view id and its new pressed or shown state.
 */
package com.galsario.remote.hotkey;

public class KeyStateEvent {
    public int keyId;
    public boolean pressed;

    public KeyStateEvent(int keyId, boolean pressed) {
        this.keyId = keyId;
        this.pressed = pressed;
    }
}
