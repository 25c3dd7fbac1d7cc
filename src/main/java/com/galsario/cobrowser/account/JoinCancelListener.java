/*
 * Cancel handler for the progress dialog shown while a join is in flight: it calls the native
 * option hook with fixed arguments, then stops the shared connecting agent owned by the
 * JoinSessionDialog.
 */
package com.galsario.cobrowser.account;

import android.content.DialogInterface;

import com.galsario.remote.JNILib;

class JoinCancelListener implements DialogInterface.OnCancelListener {
    final JoinSessionDialog outer;

    JoinCancelListener(JoinSessionDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (outer.logger.isDebugEnabled()) outer.logger.debug("PortalJoinFragmentDialog::onCancel");

        JNILib.nativeSetOption(-1, 0);
        outer.connectingAgent.stop();
    }
}
