/*
 * Login button handler that reads the API address, email and password from LoginDialog and asks
 * the bound ServiceConnector to verify them. It then hides the keyboard and replaces the login
 * dialog with the progress dialog; the outcome arrives later through LoginVerifyCallback.
 */
package com.galsario.cobrowser.account;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galsario.cobrowser.constants.AnalyticsHelper;
import com.galsario.cobrowser.utils.Spid;

class LoginClickListener implements View.OnClickListener {
    final LoginDialog outer;

    LoginClickListener(LoginDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onClick(View v) {
        if (outer.logger.isDebugEnabled()) outer.logger.debug("PortalLoginFragmentDialog::onClick");

        // Spaces anywhere are removed and case folded, so " Api.Host " becomes "api.host".
        String apiAddr = outer.apiAddrText.getText().toString().trim().toLowerCase().replace(" ", "");
        String email = new Spid(outer.emailText.getText().toString().trim()).getSpid();
        // The password is sent exactly as typed, without trimming.
        String password = outer.passwordText.getText().toString();

        // With no connector, no request goes out but the progress dialog is still shown.
        if (outer.client != null) outer.client.verify(apiAddr, email, password);

        // A failure to hide the keyboard is ignored so the progress dialog still appears.
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) outer.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    outer.getActivity().getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
        outer.showProgressDialog();

        AnalyticsHelper.trackEvent("LOGIN_EVENT");
    }
}
