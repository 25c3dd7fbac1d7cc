/*
 * Control item whose click sets a native option through JNILib and then minimizes the panel; it
 * has no state, so getState returns null.
 */
package com.galsario.remote.session;

import android.os.Handler;
import android.view.View;

import com.galsario.remote.JNILib;

class NativeOptionItem extends ControlItem {
    final ControlPanel panel;

    public NativeOptionItem(ControlPanel panel, View view) {
        super(panel, view);
        this.panel = panel;
    }

    @Override
    public void onClick(View target, Handler handler, ToastHandler toastHandler) {
        // With no handler, the native call is skipped but the panel is still minimized.
        if (handler != null) {
            JNILib.nativeSetOption(24, 1);
        }
        super.onClick(target, handler, toastHandler);
    }

    @Override
    public Object getState() {
        return null;
    }
}
