/*
 * Audio mute toggle for the control panel. The view's selected flag holds the mute state. A click
 * flips it, shows a mute or unmute toast, stops or starts native audio, and then minimizes the
 * panel.
 */
package com.galsario.remote.session;

import android.os.Handler;
import android.view.View;

import com.galsario.remote.JNILib;

class AudioMuteItem extends ControlItem {

    final ControlPanel panel;

    private Boolean cachedSelected = view.isSelected();

    public AudioMuteItem(ControlPanel panel, View view) {
        super(panel, view);
        this.panel = panel;
    }

    @Override
    public void onClick(View target, Handler handler, ToastHandler toastHandler) {
        // The flip is based on the view's current flag, and the base call then minimizes the
        // panel.
        setMuted(!((Boolean) getState()).booleanValue(), toastHandler);
        super.onClick(target, handler, toastHandler);
    }

    final void setMuted(boolean muted, ToastHandler toastHandler) {
        // When the view already shows the requested state, nothing happens, so no duplicate toast
        // or native start/stop call is made.
        if (muted != ((Boolean) getState()).booleanValue()) {
            view.setSelected(muted);
            toastHandler.sendEmptyMessage(muted ? ToastHandler.MSG_MUTE : ToastHandler.MSG_UNMUTE);
            if (muted) {
                JNILib.nativeAudioStop();
            } else {
                JNILib.nativeAudioStart();
            }
        }
    }

    @Override
    public Object getState() {
        // The cache is refreshed from the view on every read, so the view's selected flag is what
        // counts.
        cachedSelected = view.isSelected();
        return cachedSelected;
    }

}
