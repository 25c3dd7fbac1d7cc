/*
 * Watcher on the API address and password fields that recomputes the login button's enabled state
 * after every edit.
 */
package com.galsario.cobrowser.account;

import android.text.Editable;

import com.galsario.cobrowser.utils.SimpleTextWatcher;

class LoginFormWatcher extends SimpleTextWatcher {
    final LoginDialog outer;

    LoginFormWatcher(LoginDialog dialog) {
        outer = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        outer.updateLoginButton();
    }
}
