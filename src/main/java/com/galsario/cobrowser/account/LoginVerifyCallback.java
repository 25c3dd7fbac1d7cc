/*
 * Handles LoginDialog's verify result. It first dismisses the progress dialog found under
 * PROGRESS_DIALOG_TAG. On success it saves address, email and password to preferences, sends a
 * copy of the result message and dismisses the login dialog; on failure it stores the error text
 * in errorMessage.
 */
package com.galsario.cobrowser.account;

import android.app.DialogFragment;
import android.os.Message;
import android.text.TextUtils;

import com.galsario.cobrowser.constants.AnalyticsHelper;
import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.remote.fulong.task.FulongTask;
import com.galsario.streamer.service.agent.ResultCallback;

class LoginVerifyCallback extends ResultCallback {
    final LoginDialog outer;

    LoginVerifyCallback(LoginDialog dialog) {
        outer = dialog;
    }


    @Override
    public void onVerifyResult(boolean succ, int errCode, String errMsg) {
        if (outer.logger.isDebugEnabled())
            outer.logger.debug("PortalLoginFragmentDialog::onVerify succ:" + succ + " code:" + errCode + " desc:" + errMsg);

        if (outer.logger.isDebugEnabled())
            outer.logger.debug("PortalLoginFragmentDialog::onVerify this:" + outer + " activity:" + outer.getActivity() + " fmt:" + outer.getFragmentManager());

        // A failed lookup or dismiss is printed and result handling continues.
        try {
            DialogFragment progress = (DialogFragment) outer.getFragmentManager().findFragmentByTag(LoginDialog.PROGRESS_DIALOG_TAG);
            if (progress != null)
                progress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (succ) {
            PreferenceStore prefs = new PreferenceStore(outer.getActivity().getApplicationContext());
            // The raw field texts are saved, not the normalized email sent to verify.
            prefs.setApiAddress(outer.apiAddrText.getText().toString());
            prefs.setUsername(outer.emailText.getText().toString());
            prefs.setPassword(outer.passwordText.getText().toString());

            if (null != outer.resultMessage)
                Message.obtain(outer.resultMessage).sendToTarget();

            outer.dismiss();
            AnalyticsHelper.trackEventValue("LOGIN_RESULT", "SUCC");
        } else {
            String message = errMsg;
            // Only a timeout with an empty message gets the default text; every other code keeps
            // errMsg as given, even when empty.
            switch (errCode) {
                // verification timed out
                case FulongTask.ERROR_TIMEOUT:
                    if (TextUtils.isEmpty(errMsg))
                        message = outer.getString(R.string.login_verify_timeout_default_message);
                    break;
            }
            outer.errorMessage = message;
            AnalyticsHelper.trackEventValue("LOGIN_RESULT", "FAILED");

        }
    }
}
