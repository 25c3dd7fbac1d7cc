/*
 * Reads the join popup's host and code fields, with surrounding whitespace trimmed, when its join
 * button is tapped.
 */
package com.galsario.cobrowser;

import android.view.View;

class MainActivity$11$1 implements View.OnClickListener {
    final MainActivity$11 owner;

    MainActivity$11$1(MainActivity$11 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String host = owner.hostInput.getText().toString().trim();
        String code = owner.codeInput.getText().toString().trim();
    }
}
