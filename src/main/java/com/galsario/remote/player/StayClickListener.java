/*
 * Handles the stay button. The click does nothing beyond the dialog's own dismissal, so the
 * session is left as it is.
 */
package com.galsario.remote.player;

import android.content.DialogInterface;

class StayClickListener implements DialogInterface.OnClickListener {

    final LeaveShareDialogFragment outer;

    StayClickListener(LeaveShareDialogFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
