/*
 * Click handler that swaps the login dialog for the account-creation dialog by calling back into
 * the LoginDialog it holds.
 */
package com.galsario.cobrowser.account;

import android.view.View;

class CreateAccountClickListener implements View.OnClickListener {
    final LoginDialog outer;

    CreateAccountClickListener(LoginDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onClick(View v) {
        outer.showCreationDialog();
    }
}
