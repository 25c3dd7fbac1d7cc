package com.galsario.remote.session.support;

import android.view.View;

/**
 * The key listener set on the session view; it passes the keys down the chain it is given.
 */
public class KeyEventListener extends BaseKeyListener {

    public KeyEventListener(View.OnKeyListener next) {
        super(next);
    }
}
