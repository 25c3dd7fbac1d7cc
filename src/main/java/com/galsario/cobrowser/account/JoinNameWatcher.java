/*
 * Name-field watcher that copies the Spid prefix of the lowercased name into the host field when
 * one exists; an empty prefix leaves the host untouched. Setting the host also fires
 * JoinFormWatcher.
 */
package com.galsario.cobrowser.account;

import android.text.Editable;
import android.text.TextUtils;

import com.galsario.cobrowser.utils.SimpleTextWatcher;
import com.galsario.cobrowser.utils.Spid;

class JoinNameWatcher extends SimpleTextWatcher {
    final JoinSessionDialog outer;

    JoinNameWatcher(JoinSessionDialog dialog) {
        outer = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        String nameText = outer.nameText.getText().toString().trim().toLowerCase();
        Spid spid = new Spid(nameText);
        if (!TextUtils.isEmpty(spid.getPrefix())) {
            outer.hostText.setText(spid.getPrefix());
        }
    }
}
