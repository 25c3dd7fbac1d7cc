/*
 * Turns a session command into an audio on/off change. Bit 0 of the command's lparam gives the
 * flag, and AudioControlRunnable applies it on the fragment's handler thread.
 */
package com.galsario.remote.player;

import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.session.receiver.CmdMessageReceiver;

class AudioControlCmdHandler implements CmdMessageReceiver.CmdHandler {

    final DesktopFragment fragment;

    AudioControlCmdHandler(DesktopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(SessionCmdBean bean) {
        int control = bean.getLparam();
        boolean isControl = ((control & 0x1) == 1);
        if (DesktopFragment.LOG.isDebugEnabled())
            DesktopFragment.LOG.debug("DesktopFragment::OtmControlAudioChangedHandler, enable=" + isControl);
        // While sessionRoles is null no runnable is posted, so the change is dropped rather than
        // queued.
        if (fragment.sessionRoles != null) {
            fragment.handler.post(new AudioControlRunnable(this, isControl));
        }
    }

}
