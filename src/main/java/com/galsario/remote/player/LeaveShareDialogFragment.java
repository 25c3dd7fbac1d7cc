/*
 * Confirmation dialog shown when leaving a shared session, naming the host that shared it. The
 * DesktopFragment is kept as the target fragment so it can be found again after the framework
 * re-creates the dialog. onCreateDialog() always reads it back from there rather than trusting the
 * field.
 */
package com.galsario.remote.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.galsario.remote.drawable.DrawableIds;
import com.galsario.remote.drawable.StringIds;

public class LeaveShareDialogFragment extends DialogFragment {

    DesktopFragment fragment;

    /**
     * The fragment manager re-creates the dialog with this constructor; the session it leaves is
     * its target fragment, which the manager restores.
     */
    public LeaveShareDialogFragment() {
    }

    LeaveShareDialogFragment(DesktopFragment fragment) {
        super();
        this.fragment = fragment;
        // Storing the target is what lets onCreateDialog() recover the fragment after re-creation
        // through the empty constructor.
        setTargetFragment(fragment, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        fragment = (DesktopFragment) getTargetFragment();
        // A null or empty shared host name falls back to a fixed string in the message.
        final String sharedBy = TextUtils.isEmpty(fragment.server
                .getSharedHostName()) ? "user@example.com"
                : fragment.server.getSharedHostName();
        return new AlertDialog.Builder(getActivity())
                .setIcon(DrawableIds.ic_dialog_alert_holo_light)
                .setTitle(StringIds.session_share_quit_title)
                .setMessage(String.format(
                        getString(StringIds.session_share_quit_message),
                        sharedBy))
                .setPositiveButton(StringIds.button_leave,
                        new LeaveClickListener(this))
                .setNegativeButton(StringIds.button_stay,
                        new StayClickListener(this)).create();
    }
}
