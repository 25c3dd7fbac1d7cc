package com.galsario.remote.session.support;

import android.view.KeyEvent;
import android.view.View;

/**
 * A key listener that hands every key on to the next listener, if any; subclasses take the keys
 * they handle first.
 */
public class BaseKeyListener implements View.OnKeyListener {

    private final View.OnKeyListener next;

    public BaseKeyListener() {
        this(null);
    }

    public BaseKeyListener(View.OnKeyListener next) {
        this.next = next;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return next != null && next.onKey(v, keyCode, event);
    }
}
