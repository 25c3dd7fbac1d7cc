/*
 * Shows a spinner dialog with a "connecting" message. Back presses and outside touches cannot
 * cancel it; only its Cancel button can, and that button forwards to an optional listener.
 */
package com.galsario.cobrowser.account;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galsario.cobrowser.free.R;

public class ProgressDialogFragment extends DialogFragment {
    public static final String TAG = "progressdialog";

    /**
     * Stays null unless setCancelListener is called. It is a plain field, so a copy the framework
     * recreates starts without it.
     */
    DialogInterface.OnCancelListener cancelListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns off cancel by back press or outside touch, leaving the negative button as the one
        // way to cancel.
        setCancelable(false);

        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());

        progressDialog.setMessage(getString(R.string.connecting));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel_button), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is cancelled before the listener runs, and the listener receives that
                // same DialogInterface.
                dialog.cancel();
                if (cancelListener != null)
                    cancelListener.onCancel(dialog);
            }
        });
        return progressDialog;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
