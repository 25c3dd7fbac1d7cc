/*
 * Shows the options popup, anchored on the overflow icon. Before onCreateOptionsMenu has built the
 * helper, the tap does nothing.
 */
package com.galsario.cobrowser;

import android.view.View;

class MainActivity$12 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$12(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        // The helper is null until onCreateOptionsMenu runs, so this check keeps an early tap from
        // failing.
        if (activity.optionsMenuHelper != null) {
            activity.optionsMenuHelper.show(activity, button);
        }
    }
}
