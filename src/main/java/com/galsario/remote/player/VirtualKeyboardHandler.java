/*
 * Turns a virtual-keyboard command into a message for the fragment's event handler. The type goes
 * in as the message object, with the what code given at construction, so one class can serve
 * several codes.
 */
package com.galsario.remote.player;

import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.hotkey.Softkeyboard;
import com.galsario.remote.session.receiver.CmdMessageReceiver;

class VirtualKeyboardHandler implements CmdMessageReceiver.CmdHandler {
    final DesktopTestFragment fragment;
    private int messageWhat;

    public VirtualKeyboardHandler(DesktopTestFragment f, int messageWhat) {
        this.fragment = f;
        this.messageWhat = messageWhat;
    }

    @Override
    public void handle(final SessionCmdBean cb) {
        // Only wparam 1 means show. The flag is logged but not put in the message, so the receiver
        // gets the type alone.
        boolean show = (cb.getWparam() == 1);
        // lparam is an enum ordinal, so reordering VirtualKeyboardType changes the mapping. An
        // out-of-range value is ignored.
        Softkeyboard.VirtualKeyboardType[] types = Softkeyboard.VirtualKeyboardType.values();
        if (cb.getLparam() < 0 || cb.getLparam() >= types.length) {
            return;
        }
        // Example: lparam 0 picks the first declared type, while -1 or a value of types.length
        // returned above.
        Softkeyboard.VirtualKeyboardType boardType = types[cb.getLparam()];
        if (DesktopTestFragment.logger.isVerboseEnabled()) {
            DesktopTestFragment.logger.verbose("Softkeyboard::VirtualKBDEventHandler::doCmdHandler show:" + show + " type:" + boardType);
        }
        fragment.eventHandler.sendMessage(fragment.eventHandler.obtainMessage(messageWhat, boardType));
    }
}
