/*
 * Editor action on the password field that hides the keyboard, clears focus and clicks the login
 * button only if it is enabled, returning whether that click was handled.
 */
package com.galsario.cobrowser.account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class LoginPasswordEditorAction implements TextView.OnEditorActionListener {
    final LoginDialog outer;

    LoginPasswordEditorAction(LoginDialog dialog) {
        outer = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Clearing focus fires LoginFocusValidator, which marks the password field if it is empty.
        v.clearFocus();
        return outer.loginButton.isEnabled() && outer.loginButton.performClick();
    }
}
