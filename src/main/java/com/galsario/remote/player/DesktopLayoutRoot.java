/*
 * Root layout of the session view that owns one SessionGestureHandler and exposes it to other
 * code. connect() must run before gestures are handled, because it hands the gesture handler this
 * view, a Handler and the server. The zoom mode kept in the gesture handler is saved to and
 * restored from a Bundle. Soft-keyboard input goes to a Softkeyboard, which must be set before the
 * system asks for an input connection.
 */
package com.galsario.remote.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.RelativeLayout;

import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.hotkey.Softkeyboard;
import com.galsario.remote.session.gesture.SessionGestureHandler;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.zoom.ZoomControl;

public class DesktopLayoutRoot extends RelativeLayout {

    private final static StLogger logger = StLogger.getLogger(
            "Lib.Client-Player", StLogger.LEVEL_DEBUG);
    // Gesture
    private final SessionGestureHandler gesturePad = new SessionGestureHandler();

    public DesktopLayoutRoot(Context context) {
        super(context);
    }

    public void connect(ServerInfoBean server, Handler handler) {
        gesturePad.initialize(this, handler, server);
    }

    private Softkeyboard softkeyboard;

    public void setSoftkeyboard(Softkeyboard softkeyboard) {
        this.softkeyboard = softkeyboard;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Requires an earlier setSoftkeyboard() call, because softkeyboard is not checked for null
        // here.
        return softkeyboard.createInputConnection(this, outAttrs);

    }

    public void saveState(Bundle outState) {
        if (logger.isVerboseEnabled()) {
            logger.verbose("DesktopLayoutRoot::onSaveInstanceState");
        }
        // Saved under the key mIsWin8Mode, which restoreState() reads back; if the key is missing,
        // the restored value is false.
        outState.putBoolean("mIsWin8Mode", gesturePad.isZoomed());
    }

    public void restoreState(Bundle savedInstanceState) {
        if (logger.isVerboseEnabled())
            logger.verbose("DesktopLayoutRoot::onRestoreInstanceState");
        gesturePad.setZoomMode(savedInstanceState.getBoolean("mIsWin8Mode"));
    }

    public void setWin8Mode(boolean state) {
        gesturePad.setZoomMode(state);
    }

    public void setZoomControl(ZoomControl zoomControl) {
        gesturePad.setZoomControl(zoomControl);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both branches defer to the superclass, so touch dispatch is unchanged.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                return super.dispatchTouchEvent(ev);
            }
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    public SessionGestureHandler getGesturePad() {
        return gesturePad;
    }
}
