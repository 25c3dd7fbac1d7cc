/*
 * Editor action on the name field: any IME action clicks the join button, and the result of
 * performClick is returned as the handled flag.
 */
package com.galsario.cobrowser.account;

import android.view.KeyEvent;
import android.widget.TextView;

class JoinNameEditorAction implements TextView.OnEditorActionListener {
    final JoinSessionDialog outer;

    JoinNameEditorAction(JoinSessionDialog dialog) {
        outer = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return outer.joinButton.performClick();
    }
}
