/*
 * Indeterminate, non-cancelable progress dialog whose message is a string resource id taken from
 * its arguments, falling back to the login verification text when it has no arguments.
 */
package com.galsario.cobrowser.account;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.galsario.cobrowser.free.R;

/**
 * Public with the default constructor: a FragmentManager adds and re-creates no other kind. The
 * create and reset dialogs show it too, with their own message in ARG_MESSAGE.
 */
public class LoginProgressDialog extends DialogFragment {

    static final String ARG_MESSAGE = "message";

    /**
     * Stores the message id in the arguments so the text survives re-creation of the fragment.
     */
    static LoginProgressDialog withMessage(int messageId) {
        LoginProgressDialog progress = new LoginProgressDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, messageId);
        progress.setArguments(args);
        return progress;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog;

        dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // withMessage always sets ARG_MESSAGE, so a dialog with arguments carries a message id.
        dialog.setMessage(getString(getArguments() != null ? getArguments().getInt(ARG_MESSAGE) : R.string.login_verify_progress));
        // Back press cannot dismiss it; LoginVerifyCallback dismisses it by its tag.
        dialog.setCancelable(false);

        return dialog;
    }
}
