/*
 * Handles the leave button of LeaveShareDialogFragment and then switches the fragment's activity
 * with RESULT_OK.
 */
package com.galsario.remote.player;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galsario.remote.JNILib;

class LeaveClickListener implements DialogInterface.OnClickListener {

    final LeaveShareDialogFragment outer;

    LeaveClickListener(LeaveShareDialogFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle arg = outer.getArguments();
        if (arg != null) {
            if (107 == arg
                    .getInt("SESSION_EVENT_DISCONNECT", 105)) {
                JNILib.nativeSessionOTMStop();
            }
        }
        outer.fragment.switchActivity(Activity.RESULT_OK, 0);
    }
}
