/*
 * Checks the reset form's address and email when either loses focus, and attaches an inline error
 * to the field. An empty field gets its empty-field error; a non-empty email that fails
 * StPattern.isValidEmail gets the address hint. Nothing here affects whether the send button is
 * enabled.
 */
package com.galsario.cobrowser.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StPattern;

class ForgetPasswordFocusListener implements View.OnFocusChangeListener {
    final ForgetPasswordDialog dialog;

    ForgetPasswordFocusListener(ForgetPasswordDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus loss is handled, and errors are set but never cleared here.
        if (!hasFocus) {
            EditText edit = (EditText) v;
            int id = edit.getId();
            if (id == R.id.api_addr) {
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    edit.setError(edit.getResources().getString(R.string.login_error_api_addr_empty));
                }
            } else if (id == R.id.email_text) {
                String em = edit.getText().toString();
                if (TextUtils.isEmpty(em)) {
                    edit.setError(edit.getResources().getString(R.string.login_error_username_empty));
                } else {
                    // Check if the email address is valid.
                    if (!StPattern.isValidEmail(em) && em.length() > 0) {
                        edit.setError(edit.getResources().getString(R.string.create_hint_email_addr));
                    }
                }
            }
        }
    }
}
