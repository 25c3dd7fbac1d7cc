package com.galsario.remote.session;

import android.os.Handler;
import android.view.View;

/**
 * The hints button. Its code (100, the value of MSG_SHARP_TO_SMOOTH_START) goes to the session
 * handler, which shows the hints; with no handler it only minimizes the panel.
 */
class SmoothingItem extends ControlItem {
    final ControlPanel panel;

    public SmoothingItem(ControlPanel panel, View view) {
        super(panel, view);
        this.panel = panel;
    }

    @Override
    public void onClick(View target, Handler handler, ToastHandler toastHandler) {
        if (handler != null) {
            handler.sendEmptyMessage(ToastHandler.MSG_SHARP_TO_SMOOTH_START);
        }
        super.onClick(target, handler, toastHandler);
    }

    @Override
    public Object getState() {
        return null;
    }
}
