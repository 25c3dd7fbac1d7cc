/*
 * On any mode-change command, turns on gesture mode in the fragment, sends message 106 to its
 * handler and tells the control panel. The command's own contents are never read.
 */
package com.galsario.remote.player;

import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.session.receiver.CmdMessageReceiver;

class ModeChangeCmdHandler implements CmdMessageReceiver.CmdHandler {

    final DesktopFragment fragment;

    ModeChangeCmdHandler(DesktopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(SessionCmdBean bean) {
        fragment.gestureModeEnabled = true;
        fragment.handler
                .sendEmptyMessage(106);
        fragment.controlPanel.setWin8Streamer(fragment.gestureModeEnabled);
    }

}
