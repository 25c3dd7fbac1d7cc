/*
 * Handles an audio-changed session command. Bit 0 of lparam gives the enabled flag, and the call
 * to session roles is posted to the fragment's event handler, so it runs on that handler's thread
 * rather than the caller's.
 */
package com.galsario.remote.player;

import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.session.receiver.CmdMessageReceiver;

class AudioControlHandler implements CmdMessageReceiver.CmdHandler {
    final DesktopTestFragment fragment;

    AudioControlHandler(DesktopTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(final SessionCmdBean cb) {
        // Only the lowest bit counts, so lparam 3 gives true and lparam 2 gives false.
        final boolean enabled = (cb.getLparam() & 0x1) == 1;
        if (DesktopTestFragment.logger.isDebugEnabled()) {
            DesktopTestFragment.logger.debug("DesktopActivity::OtmControlAudioChangedHandler, enable=" + enabled);
        }

        if (fragment.sessionRoles != null) {
            fragment.eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.sessionRoles.setAudioEnabled(enabled);
                }
            });
        }
    }
}
