package com.galsario.remote.session;

import android.view.KeyEvent;
import android.view.View;

import com.galsario.remote.session.support.BaseKeyListener;

/**
 * Toggles the control panel when the Menu key is released and hands every other key to
 * BaseKeyListener, which may wrap a given listener.
 */
class MenuKeyListener extends BaseKeyListener {

    final ControlPanel panel;

    public MenuKeyListener(ControlPanel panel) {
        super();
        this.panel = panel;
    }

    public MenuKeyListener(ControlPanel panel, View.OnKeyListener listener) {
        super(listener);
        this.panel = panel;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Menu key events are reported as handled on both press and release, but only the release
        // toggles the panel.
        boolean hooked = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    panel.toggle();
                }
                break;
            default:
                hooked = super.onKey(v, keyCode, event);
                break;
        }
        return hooked;
    }
}
