package com.galsario.remote.session;

import android.os.Handler;
import android.view.View;

/**
 * The stop-sharing button. Its code (107, the value of MSG_UNMUTE) goes to the session handler,
 * which asks whether to leave and then stops the sharing.
 */
class UnmuteToastItem extends ControlItem {

    final ControlPanel panel;

    public UnmuteToastItem(ControlPanel panel, View view) {
        super(panel, view);
        this.panel = panel;
    }

    @Override
    public void onClick(View target, Handler handler, ToastHandler toastHandler) {
        if (handler != null) {
            handler.sendEmptyMessage(ToastHandler.MSG_UNMUTE);
        }
        super.onClick(target, handler, toastHandler);
    }

    @Override
    public Object getState() {
        return null;
    }
}
