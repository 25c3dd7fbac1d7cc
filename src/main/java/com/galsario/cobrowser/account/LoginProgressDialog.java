package com.galsario.cobrowser.account;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.galsario.cobrowser.free.R;

/**
 * Public with the default constructor: a FragmentManager adds and re-creates no other kind.
 */
public class LoginProgressDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog;

        dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.login_verify_progress));
        dialog.setCancelable(false);

        return dialog;
    }
}
