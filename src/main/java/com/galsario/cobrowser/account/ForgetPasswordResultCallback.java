/*
 * Handles the password-reset outcome delivered through the ServiceConnector for
 * ForgetPasswordDialog. It dismisses the progress dialog found under the shared tag, which
 * restores the form from the back stack. Then it either closes the form on success or stores the
 * message in pendingError for onActivityCreated to show.
 */
package com.galsario.cobrowser.account;

import android.app.DialogFragment;
import android.text.TextUtils;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.fulong.task.FulongTask;
import com.galsario.streamer.service.agent.ResultCallback;

class ForgetPasswordResultCallback extends ResultCallback {
    final ForgetPasswordDialog dialog;

    ForgetPasswordResultCallback(ForgetPasswordDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onForgotPasswordResult(boolean succeeded, int code, String description) {
        if (dialog.logger.isDebugEnabled()) {
            // Logs the raw result, including the description, before any default is substituted.
            dialog.logger.debug("PortalForgetPwdFragmentDialog::onForgotPwd succ:" + succeeded + " code:" + code + " desc:" + description);
        }

        if (dialog.logger.isDebugEnabled()) {
            dialog.logger.debug("PortalForgetPwdFragmentDialog::onForgotPwd this:" + dialog + " activity:" + dialog.getActivity() + " fmt:"
                    + dialog.getFragmentManager());
        }

        // A failure to find or dismiss the progress dialog is printed and ignored, and the result
        // is still applied to the form.
        try {
            DialogFragment progressFragment = (DialogFragment) dialog.getFragmentManager().findFragmentByTag(ForgetPasswordDialog.PROGRESS_TAG);
            if (progressFragment != null) {
                progressFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (succeeded) {
            dialog.dismiss();
        } else {
            // A timeout with no description gets a default message; every other code keeps its
            // description, so an empty one shows no error.
            switch (code) {
                case FulongTask.ERROR_TIMEOUT:
                    // Use a default message when this error comes without a description
                    if (TextUtils.isEmpty(description)) {
                        description = dialog.getString(R.string.login_verify_timeout_default_message);
                    }
                    break;
                default:
            }
            // Set after the pop has been queued, so the rebuilt form should find the message in
            // onActivityCreated.
            dialog.pendingError = description;
        }
    }
}
