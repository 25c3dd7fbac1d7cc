/*
 * Checks each sign-up field as it loses focus and attaches an inline error to that field; it never
 * blocks submission, which depends only on CreateAccountDialog.updateButtonState. The field is
 * picked by its view id, so the ids here must match the layout used by that dialog.
 */
package com.galsario.cobrowser.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StPattern;

class CreateAccountFocusListener implements View.OnFocusChangeListener {
    final CreateAccountDialog dialog;

    CreateAccountFocusListener(CreateAccountDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing, and no error is cleared here, so an error stays until the
        // field's text changes.
        if (!hasFocus) {
            EditText edit = (EditText) v;
            int id = edit.getId();
            if (id == R.id.api_addr) {
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    edit.setError(edit.getResources().getString(R.string.login_error_api_addr_empty));
                }
            } else if (id == R.id.create_email) {
                String em = edit.getText().toString();
                if (TextUtils.isEmpty(em)) {
                    edit.setError(edit.getResources().getString(R.string.login_error_username_empty));
                } else {
                    // Check if the email address is valid.
                    if (!StPattern.isValidEmail(em) && em.length() > 0) {
                        edit.setError(edit.getResources().getString(R.string.create_hint_email_addr));
                    }
                }
            } else if (id == R.id.create_password) {
                String password = edit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    edit.setError(edit.getResources().getString(R.string.login_error_password_empty));
                } else if (password.length() > 0 && password.length() < 6) {
                    edit.setError(edit.getResources().getString(R.string.create_hint_tooshort));
                }
            } else if (id == R.id.create_password_confirm) {
                String passwordConfirm = edit.getText().toString();
                if (TextUtils.isEmpty(passwordConfirm)) {
                    edit.setError(edit.getResources().getString(R.string.login_error_password_empty));
                } else if (!dialog.passwordInput.getText().toString().equals(edit.getText().toString())) {
                    edit.setError(edit.getResources().getString(R.string.create_hint_mismatch));
                }
            }
        }
    }
}
