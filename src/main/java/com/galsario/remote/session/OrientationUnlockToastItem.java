package com.galsario.remote.session;

import android.os.Handler;
import android.view.View;

/**
 * The disconnect button. Its code (105, the value of MSG_UNLOCK_ORIENTATION) goes to the session
 * handler, which asks whether to leave the session.
 */
class OrientationUnlockToastItem extends ControlItem {
    final ControlPanel panel;

    public OrientationUnlockToastItem(ControlPanel panel, View view) {
        super(panel, view);
        this.panel = panel;
    }

    @Override
    public void onClick(View target, Handler handler, ToastHandler toastHandler) {
        // Without a handler the click still minimizes the panel.
        if (handler != null) {
            handler.sendEmptyMessage(ToastHandler.MSG_UNLOCK_ORIENTATION);
        }
        super.onClick(target, handler, toastHandler);
    }

    @Override
    public Object getState() {
        return null;
    }
}
