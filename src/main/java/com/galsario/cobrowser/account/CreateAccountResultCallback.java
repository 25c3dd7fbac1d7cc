/*
 * Handles the account-creation outcome that the ServiceConnector delivers for CreateAccountDialog.
 * It first dismisses the progress dialog found by its shared tag, which brings the form back from
 * the back stack. On success it closes the form. On failure it stores the message in the form's
 * pendingError, for onActivityCreated to show.
 */
package com.galsario.cobrowser.account;

import android.app.DialogFragment;
import android.text.TextUtils;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.fulong.task.FulongTask;
import com.galsario.streamer.service.agent.ResultCallback;

class CreateAccountResultCallback extends ResultCallback {
    final CreateAccountDialog dialog;

    CreateAccountResultCallback(CreateAccountDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onCreateAccountResult(boolean succeeded, int code, String description) {
        if (dialog.logger.isDebugEnabled()) {
            dialog.logger.debug("PortalCreationFragmentDialog::onCreateAccount this:" + dialog + " activity:" + dialog.getActivity() + " fmt:"
                    + dialog.getFragmentManager());
        }

        // Any exception from finding or dismissing the progress dialog, for example when the
        // dialog has no fragment manager, is printed, and the result is still handled.
        try {
            DialogFragment progressFragment = (DialogFragment) dialog.getFragmentManager().findFragmentByTag(CreateAccountDialog.PROGRESS_TAG);
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (succeeded) {
            dialog.dismiss();
        } else {

            // Only a timeout is special-cased; any other code passes its description through
            // unchanged, so a null or empty one leaves the error banner hidden.
            switch (code) {
                case FulongTask.ERROR_TIMEOUT:
                    // Use a default message when this error comes without a description
                    if (TextUtils.isEmpty(description)) {
                        description = dialog.getString(R.string.login_verify_timeout_default_message);
                    }
                    break;
                default:
            }
            // Set after the progress dialog's dismissal has been queued. Popping the back stack
            // happens asynchronously, so the text should be in place before the rebuilt form reads
            // it.
            dialog.pendingError = description;
        }
    }
}
