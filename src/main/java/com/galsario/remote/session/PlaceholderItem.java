/*
 * Control item with no action or state of its own: a click only minimizes the panel, and getState
 * returns null.
 */
package com.galsario.remote.session;

import android.os.Handler;
import android.view.View;

class PlaceholderItem extends ControlItem {
    final ControlPanel panel;

    public PlaceholderItem(ControlPanel panel, View view) {
        super(panel, view);
        this.panel = panel;
    }

    @Override
    public void onClick(View target, Handler handler, ToastHandler toastHandler) {
        super.onClick(target, handler, toastHandler);
    }

    @Override
    public Object getState() {
        return null;
    }
}
