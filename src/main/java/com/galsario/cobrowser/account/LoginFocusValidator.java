/*
 * Focus listener shared by the three login fields: when a field loses focus while empty, it sets
 * an error on that field with a message chosen by its view id. Gaining focus and other ids are
 * ignored.
 */
package com.galsario.cobrowser.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galsario.cobrowser.free.R;

class LoginFocusValidator implements View.OnFocusChangeListener {
    final LoginDialog outer;

    LoginFocusValidator(LoginDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            return;

        // The cast relies on the listener being attached only to EditText views, as LoginDialog
        // does.
        EditText txt = (EditText) v;

        int vid = txt.getId();
        if (vid == R.id.login_api_addr) {
            // Only an empty string counts, so a field holding spaces gets no error.
            if (TextUtils.isEmpty(txt.getText().toString())) {
                txt.setError(txt.getResources().getString(R.string.login_error_api_addr_empty));
            }
        } else if (vid == R.id.login_email) {
            if (TextUtils.isEmpty(txt.getText().toString())) {
                txt.setError(txt.getResources().getString(R.string.login_error_username_empty));
            }
        } else if (vid == R.id.login_password) {
            if (TextUtils.isEmpty(txt.getText().toString())) {
                txt.setError(txt.getResources().getString(R.string.login_error_password_empty));
            }
        }
    }
}
