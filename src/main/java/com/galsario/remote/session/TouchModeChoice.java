/*
 * Links one touch mode to the id of the radio button that selects it; TouchModeMenu searches a
 * list of these by either field.
 */
package com.galsario.remote.session;

import com.galsario.remote.player.SessionEventHandler.TouchMode;

class TouchModeChoice {
    final TouchModeMenu menu;
    public TouchMode mode;
    public int viewId;

    public TouchModeChoice(TouchModeMenu menu, TouchMode touchMode, int viewId) {
        this.menu = menu;
        this.mode = touchMode;
        this.viewId = viewId;
    }
}
