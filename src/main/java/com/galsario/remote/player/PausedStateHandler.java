/*
 * Reacts to any command, ignoring its params, by setting the fragment's win8 mode. It then sends
 * empty message 106 to the event handler and passes the mode to the control panel.
 */
package com.galsario.remote.player;

import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.session.receiver.CmdMessageReceiver;

class PausedStateHandler implements CmdMessageReceiver.CmdHandler {
    final DesktopTestFragment fragment;

    PausedStateHandler(DesktopTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(SessionCmdBean cb) {
        fragment.win8Mode = true;
        fragment.eventHandler.sendEmptyMessage(106);
        fragment.controlPanel.setWin8Streamer(fragment.win8Mode);
    }
}
