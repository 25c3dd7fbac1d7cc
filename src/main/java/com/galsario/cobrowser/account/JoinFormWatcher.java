/*
 * Text watcher shared by the host and code fields of JoinSessionDialog that enables the join
 * button only while both hold non-blank text, moving focus to the button once they do.
 */
package com.galsario.cobrowser.account;

import android.text.Editable;

import com.galsario.cobrowser.utils.SimpleTextWatcher;

class JoinFormWatcher extends SimpleTextWatcher {
    final JoinSessionDialog outer;

    JoinFormWatcher(JoinSessionDialog dialog) {
        outer = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // onActivityCreated sets the host text before codeText is assigned, so this check makes
        // that first call return early.
        if (null == outer.codeText || null == outer.hostText) return;

        boolean isHostOk = outer.hostText.getText().toString().trim().length() > 0;
        boolean isCodeOk = outer.codeText.getText().toString().trim().length() > 0;

        if (isHostOk && isCodeOk) {
            outer.joinButton.setEnabled(true);
            outer.joinButton.setClickable(true);
            outer.joinButton.requestFocus();
        } else {
            outer.joinButton.setEnabled(false);
            outer.joinButton.setClickable(false);
        }

    }
}
