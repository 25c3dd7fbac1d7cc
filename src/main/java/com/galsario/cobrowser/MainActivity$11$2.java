/*
 * Checks the join popup's two input fields and enables or disables its join button to match.
 */
package com.galsario.cobrowser;

import android.text.Editable;

import com.galsario.cobrowser.utils.SimpleTextWatcher;

/**
 * A single instance is attached to both the host field and the code field, so an edit to either
 * one checks both again.
 */
class MainActivity$11$2 extends SimpleTextWatcher {
    final MainActivity$11 owner;

    MainActivity$11$2(MainActivity$11 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A field counts as filled only if its trimmed text is not empty. For example, a host of
        // three spaces with a code of "123" leaves the button disabled.
        boolean enabled = owner.hostInput.getText().toString().trim().length() > 0;
        boolean enabled2 = owner.codeInput.getText().toString().trim().length() > 0;
        // The enabled and clickable flags are set together, so a disabled button also takes no
        // clicks.
        if (enabled && enabled2) {
            owner.joinButton.setEnabled(true);
            owner.joinButton.setClickable(true);
        } else {
            owner.joinButton.setEnabled(false);
            owner.joinButton.setClickable(false);
        }
    }
}
