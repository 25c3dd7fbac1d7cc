package com.galsario.remote.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.galsario.remote.R;

class LeaveShareDialogFragment extends DialogFragment {

    final DesktopFragment fragment;

    LeaveShareDialogFragment(DesktopFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String sharedBy = TextUtils.isEmpty(fragment.server
                .getSharedHostName()) ? "user@example.com"
                : fragment.server.getSharedHostName();
        return new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_dialog_alert_holo_light)
                .setTitle(R.string.session_share_quit_title)
                .setMessage(String.format(
                        getString(R.string.session_share_quit_message),
                        sharedBy))
                .setPositiveButton(R.string.button_leave,
                        new LeaveClickListener(this))
                .setNegativeButton(R.string.button_stay,
                        new StayClickListener(this)).create();
    }
}
