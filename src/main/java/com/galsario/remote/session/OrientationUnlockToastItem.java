package com.galsario.remote.session;

import android.os.Handler;
import android.view.View;

/**
 * Sends only the unlock toast; it changes no orientation state itself.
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
