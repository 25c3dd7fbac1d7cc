/*
 * Orientation lock toggle. The view's selected flag holds the lock state. A click flips it, shows
 * a lock or unlock toast, locks or unlocks the screen orientation through an OrientationHelper,
 * and then minimizes the panel.
 */
package com.galsario.remote.session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

class OrientationLockItem extends ControlItem {
    private OrientationHelper orientationController;
    final ControlPanel panel;

    private Boolean cachedSelected = view.isSelected();

    public OrientationLockItem(ControlPanel panel, View view) {
        super(panel, view);
        this.panel = panel;
    }

    /**
     * This is the only constructor that builds the orientation helper that setLocked drives. It
     * casts the context, so the context must be an Activity.
     */
    public OrientationLockItem(ControlPanel panel, View view, Context context) {
        this(panel, view);
        orientationController = new OrientationHelper((Activity) context);
    }

    @Override
    public void onClick(View target, Handler handler, ToastHandler toastHandler) {
        setLocked(!((Boolean) getState()).booleanValue(), toastHandler);
        super.onClick(target, handler, toastHandler);
    }

    final void setLocked(boolean locked, ToastHandler toastHandler) {
        // When the requested state already matches the selected flag, the view update, the toast
        // and the lock call are all skipped.
        if (locked != ((Boolean) getState()).booleanValue()) {
            view.setSelected(locked);
            toastHandler.sendEmptyMessage(locked ? ToastHandler.MSG_LOCK_ORIENTATION : ToastHandler.MSG_UNLOCK_ORIENTATION);
            if (locked) {
                this.orientationController.lock();
            } else {
                this.orientationController.unlock();
            }
        }
    }

    @Override
    public Object getState() {
        // The state is re-read from the view each time rather than trusted from the cache.
        this.cachedSelected = view.isSelected();
        return this.cachedSelected;
    }
}
