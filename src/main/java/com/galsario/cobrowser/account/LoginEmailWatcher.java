/*
 * Email watcher that copies the Spid prefix of the lowercased email into the API address field
 * when one exists, then recomputes the login button; setting the address also fires
 * LoginFormWatcher, so the button is updated twice.
 */
package com.galsario.cobrowser.account;

import android.text.Editable;
import android.text.TextUtils;

import com.galsario.cobrowser.utils.SimpleTextWatcher;
import com.galsario.cobrowser.utils.Spid;

class LoginEmailWatcher extends SimpleTextWatcher {
    final LoginDialog outer;

    LoginEmailWatcher(LoginDialog dialog) {
        outer = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String emailString = outer.emailText.getText().toString().trim().toLowerCase();
        Spid spid = new Spid(emailString);

        if (!TextUtils.isEmpty(spid.getPrefix())) {
            outer.apiAddrText.setText(spid.getPrefix());
        }
        outer.updateLoginButton();
    }
}
