/*
 * Adds a full-screen, opaque, media-type window over an activity and sets it to resize with the
 * soft keyboard. The window holds a SizeObserverView built with this observer, so the view can
 * reach the listener and message set here. attachToWindow must run before detachFromWindow.
 */
package com.galsario.remote.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Message;
import android.view.WindowManager;

import com.galsario.remote.utils.StLogger;

public class WindowSizeObserver {
    public interface OnWindowSizeChangeListener {
        void onWindowSizeChanged(int width, int height, int oldWidth, int oldHeight);
    }

    final static StLogger LOG = StLogger.getLogger("Lib.Client-Player", StLogger.LEVEL_DEBUG);

    private WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                                               WindowManager.LayoutParams.MATCH_PARENT,
                                               WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA,
                                               WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.OPAQUE);
    private SizeObserverView view;
    OnWindowSizeChangeListener listener;
    Message message;

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setSizeChangeListener(OnWindowSizeChangeListener listener) {
        this.listener = listener;
    }

    void attachToWindow(Activity activity) {
        if(LOG.isVerboseEnabled()) LOG.verbose("WindowSizeObserver::onAttachedToWindow");

        windowManager = activity.getWindowManager();

        // The decor view must already have a window token, and the added window is tied to it.
        layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
        // With adjust-resize, showing the soft keyboard changes this window's size.
        layoutParams.softInputMode =
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        this.view = new SizeObserverView(this, activity);

        windowManager.addView(this.view, layoutParams);
    }

    @SuppressLint("MissingSuperCall")
    public void detachFromWindow() {
        if(LOG.isVerboseEnabled()) LOG.verbose("WindowSizeObserver::onDetachedFromWindow");

        try {
            // Any failure here is logged rather than thrown, including a call before
            // attachToWindow while windowManager is still null.
            windowManager.removeViewImmediate(this.view);
        } catch(Exception e) {
            LOG.error("WindowSizeObserver::onDetachedFromWindow remove view failed", e);
        }

        this.view = null;
    }
}
