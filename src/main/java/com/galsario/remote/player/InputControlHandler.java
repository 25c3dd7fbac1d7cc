/*
 * Handles an input-control command by taking bit 0 of lparam as the enabled flag. A task posted to
 * the fragment's event handler applies the flag to session roles, shows the control toast, and
 * hides the soft keyboard when control is turned off. It then closes dialog 101.
 */
package com.galsario.remote.player;

import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.session.receiver.CmdMessageReceiver;

class InputControlHandler implements CmdMessageReceiver.CmdHandler {
    final DesktopTestFragment fragment;

    InputControlHandler(DesktopTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(final SessionCmdBean cb) {
        final boolean enabled = (cb.getLparam() & 0x1) == 1;
        if (DesktopTestFragment.logger.isDebugEnabled()) {
            DesktopTestFragment.logger.debug("DesktopActivity::OtmControlInputChangedHandler, enable=" + enabled);
        }

        // The null check runs on the calling thread before the post, so nothing is queued while
        // session roles are absent.
        if (fragment.sessionRoles != null) {
            fragment.eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.sessionRoles.setControlEnabled(enabled);

                    if (fragment.controlPanel != null) fragment.controlPanel.showControlToast(enabled);
                    if (fragment.softkeyboard != null && !enabled) fragment.softkeyboard.hideKeyboard();

                    // Any exception from dismissing the dialog is swallowed, so a missing dialog
                    // never undoes the steps above.
                    try {
                        fragment.dismissDialogById(101);
                    } catch (Exception e) {
                    }
                }
            });
        }

    }
}
