/*
 * Click handler that replaces the login dialog with the forgotten-password dialog through the
 * LoginDialog it was built with.
 */
package com.galsario.cobrowser.account;

import android.view.View;

class ForgotPwdClickListener implements View.OnClickListener {
    final LoginDialog outer;

    ForgotPwdClickListener(LoginDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onClick(View v) {
        outer.showForgotPwdDialog();
    }
}
