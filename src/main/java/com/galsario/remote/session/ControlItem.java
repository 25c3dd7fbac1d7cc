/*
 * Base for control-panel buttons. Each one holds its panel and view and reports a state through
 * getState. The subclasses here do their own work first and then call this onClick, which
 * minimizes the panel.
 */
package com.galsario.remote.session;

import android.os.Handler;
import android.view.View;

import junit.framework.Assert;

abstract class ControlItem {
    final ControlPanel panel;
    protected View view;

    public ControlItem(ControlPanel panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    public void onClick(View target, Handler handler, ToastHandler toastHandler) {
        panel.minimize();
    }

    public abstract Object getState();

    public void setViewVisibility(int visibility) {
        Assert.assertNotNull(view);
        view.setVisibility(visibility);
    }

}
