/*
 * Maps a session command to a virtual keyboard type and sends it to the fragment's handler as
 * message messageWhat, with the type as obj. lparam indexes VirtualKeyboardType.values(); wparam
 * gives a show flag that is only logged.
 */
package com.galsario.remote.player;

import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.hotkey.Softkeyboard;
import com.galsario.remote.session.receiver.CmdMessageReceiver;

public class VirtualKeyboardCmdHandler implements CmdMessageReceiver.CmdHandler {
    final DesktopFragment fragment;
    private int messageWhat;

    public VirtualKeyboardCmdHandler(DesktopFragment fragment, int messageWhat) {
        this.fragment = fragment;
        this.messageWhat = messageWhat;
    }

    @Override
    public void handle(SessionCmdBean bean) {
        boolean show;
        if (bean.getWparam() == 1) {
            show = true;
        } else {
            show = false;
        }

        int index = bean.getLparam();
        Softkeyboard.VirtualKeyboardType[] types = Softkeyboard.VirtualKeyboardType.values();
        // An out-of-range index, such as -1 or values().length, sends nothing.
        if (index < 0 || index >= types.length) {
            if (DesktopFragment.LOG.isVerboseEnabled())
                DesktopFragment.LOG.verbose("Softkeyboard::VirtualKBDEventHandler::doCmdHandler unknown type:" + index);
            return;
        }
        Softkeyboard.VirtualKeyboardType type = types[index];

        if (DesktopFragment.LOG.isVerboseEnabled())
            DesktopFragment.LOG.verbose("Softkeyboard::VirtualKBDEventHandler::doCmdHandler show:" + show + " type:" + type);

        // The handler, not this method, acts on the type, and it does so on the handler's thread.
        fragment.handler.sendMessage(fragment.handler.obtainMessage(messageWhat, type));
    }

}
