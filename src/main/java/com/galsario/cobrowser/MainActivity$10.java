/*
 * Handles a tap on the share icon. On builds where the streamer is supported it opens the share
 * popup, creating it on the first tap and reusing it afterwards; otherwise it shows a dialog
 * saying session management is not supported.
 */
package com.galsario.cobrowser;

import android.app.AlertDialog;
import android.view.View;

import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.utils.Common;

class MainActivity$10 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$10(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        if (MainActivity.log.isVerboseEnabled()) {
            MainActivity.log.verbose("MainActivity::onClick SHARE, mShareViewPopupWindow=" + String.valueOf(activity.sharePopup));
        }
        // The streamer check comes first, so unsupported builds never create the popup and never
        // touch the service connector.
        if (Common.isStreamerSupported()) {
            // The popup is created once and kept in the activity field, which lets other code,
            // such as the participant and cursor callbacks, reach the same instance later.
            if (activity.sharePopup == null) {
                activity.sharePopup = new ShareViewPopupWindow(activity, activity.handler, activity.shareTokenHolder, activity.streamerClient);
            }
            // Each tap shows the popup anchored on the tapped icon.
            activity.sharePopup.show(button);
        } else {
            // The OK button has a null listener, so it only closes the dialog.
            AlertDialog alertDlg = new AlertDialog.Builder(activity)
            .setTitle(R.string.main_session_manager_not_support_dlg_title)
            .setMessage(R.string.main_session_manager_not_support_dlg_content)
            .setPositiveButton(android.R.string.ok, null)
            .create();
            alertDlg.show();
        }
    }
}
