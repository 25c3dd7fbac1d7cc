/*
 * Applies an input-control flag on the handler thread. It updates sessionRoles, shows a toast
 * through the control panel, hides the soft keyboard when control is turned off, and closes dialog
 * 101.
 */
package com.galsario.remote.player;

class InputControlRunnable implements Runnable {
    final InputControlCmdHandler outer;

    final boolean enabled;

    InputControlRunnable(InputControlCmdHandler outer, boolean enabled) {
        this.outer = outer;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        outer.fragment.sessionRoles.setControlEnabled(enabled);
        // The panel and keyboard may be null and are then skipped; sessionRoles is not checked
        // here.
        if (outer.fragment.controlPanel != null) {
            outer.fragment.controlPanel.showControlToast(enabled);
        }
        if (outer.fragment.softkeyboard != null) {
            if (!enabled)
                outer.fragment.softkeyboard.hideKeyboard();
        }
        try {
            outer.fragment.dismissDialogById(101);
        } catch (Exception e) {
        }
    }
}
