/*
 * Runs a touch trackpad mode over a remote session view. It inflates a pad layout into a host,
 * routes pad touches through a gesture detector to a cursor listener, and shows a mouse-button
 * panel and a drawn cursor overlay. Enabling or disabling changes, together, the layout
 * visibility, a native option, zoom bottom padding, cursor padding and the overlay, and stores the
 * state in shared preferences. Transparency, sensitivity, acceleration and panel layout are stored
 * in the same preferences and applied through the update methods. create must run before any other
 * method, because it builds every collaborator these methods use.
 */
package com.galsario.remote.session.trackpad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Region;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsario.remote.JNILib;
import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.drawable.LayoutIds;
import com.galsario.remote.drawable.ViewIds;
import com.galsario.remote.gesture.GestureDetector;
import com.galsario.remote.gesture.MultiGestureDetector;
import com.galsario.remote.hotkey.PointerPosition;
import com.galsario.remote.player.SessionEventHandler;
import com.galsario.remote.session.SessionRolesFactory;
import com.galsario.remote.session.receiver.DataMessageReceiver;
import com.galsario.remote.session.support.GestureTouchListener;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.zoom.ZoomControl;
import com.galsario.remote.zoom.ZoomState;

import java.util.Observable;

import junit.framework.Assert;

/**
 * Also reacts to session role changes and takes the settings popup's value changes, keeping them
 * in range before it stores and applies them.
 */
public class Trackpad implements SessionRolesFactory.InputChangeObserver, TrackpadSettings.ITrackpadSettingsChanger {

    private final static StLogger LOG = StLogger.getLogger("Lib.Client-Trackpad", StLogger.LEVEL_DEBUG);

    private final static String ENABLED_KEY = "TRACKPAD_ENABLED";

    RelativeLayout trackpadLayout;

    private MousePanel mousePanel;
    private TrackpadCursor overlay;
    private View padView;
    private ZoomControl zoomControl;

    /**
     * Bottom margin per view id. All entries are summed to lift the mouse panel, and the entry
     * under key 1 is taken out again for the cursor padding.
     */
    private final SparseIntArray bottomMargins = new SparseIntArray();

    private SharedPreferences prefs;

    private TrackpadGestureListener cursor;
    private TrackpadStateChangeListener stateListener;
    private boolean deferTransparency = false;
    private TrackpadSettings settings;
    private Runnable transparencyRunnable = null;

    /**
     * Gets the mode-switch message, runs the delayed transparency updates and is handed to the
     * settings popup.
     */
    Handler handler;

    public interface TrackpadStateChangeListener {
        public void onStateChanged(boolean enabled, MousePanel.Layout layout);
    }

    public Trackpad(Handler handler) {
        this.handler = handler;
    }

    public void create(RelativeLayout trackpadHost, ServerInfoBean serverInfo, ZoomControl zoomControl) {
        final String TAG = "Trackpad::onCreate";
        if (LOG.isDebugEnabled()) {
            LOG.debug(TAG);
        }

        this.zoomControl = zoomControl;

        final Context context = trackpadHost.getContext();

        prefs = Common.getDefaultPreferences(context);

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so the layout params come from the host, then added to the
        // host with those params.
        trackpadLayout = (RelativeLayout) layoutInflater.inflate(LayoutIds.trackpad, trackpadHost, false);
        
        trackpadHost.addView(trackpadLayout, trackpadLayout.getLayoutParams());

        padView = trackpadLayout.findViewById(ViewIds.trackpad_pad);

        overlay = new TrackpadCursor(context, trackpadLayout, this);

        final GestureDetector detector = new GestureDetector(context);
        detector.setLongPressEnabled(false);
        detector.setEdgeFilterEnabled(false);

        // The two-finger tap switch defaults to on. It sends message 101 with arg1 1 and the
        // gesture touch mode to the handler.
        if (prefs.getBoolean("SP_KEY_2FINGER_SWITCH_TRACKPAD", true)) {
            detector.addOnFingerTapListener(new MultiGestureDetector.OnFingerTapListener() {
                @Override
                public void onFingerTap(MotionEvent event) {
                    handler.obtainMessage(101, 1, 0, SessionEventHandler.TouchMode.GESTURE_MODE).sendToTarget();
                }
            });
        }

        // Must exist before updateAcceleration and updateSensitivity below, since both write into
        // the cursor listener.
        cursor = new TrackpadGestureListener(context, serverInfo, this);
        cursor.attachTo(detector);

        final GestureTouchListener glistener = new GestureTouchListener(detector);
        padView.setOnTouchListener(glistener);

        updateAcceleration();
        updateSensitivity();

        int mouseLayout = getMouseLayout();
        // The stored preference is an ordinal into the Layout values.
        MousePanel.Layout layout = MousePanel.Layout.values()[mouseLayout];
        
        // Built before updateTransparency, which sets this panel's alpha.
        mousePanel = new MousePanel(trackpadLayout, this, layout);
        mousePanel.create();
        mousePanel.setOnDoubleClickListener(new MousePanel.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(MotionEvent event) {
                cursor.getDoubleTapListener().onDoubleTapUp(event);
            }
        });

        updateTransparency();
        // Starts hidden, so isEnabled reports false until enable runs.
        trackpadLayout.setVisibility(View.GONE);

        bottomMargins.clear();
        
        settings = new TrackpadSettings(context, this, handler);
    }

    public void destroy() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Trackpad::onDestroy");
        }
        // Frees the panel and the overlay without disabling, so the native option and the stored
        // state are left as they are.
        mousePanel.destroy();
        overlay.release();
    }

    public void showOverlay() {
        overlay.show();
    }

    public void resetCursor() {
        cursor.recenterCursor();
    }

    public void hideOverlay() {
        overlay.hide();
    }

    public void setSurfaceSize(int width, int height) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Trackpad::setSurfaceSize w:" + width + " h:" + height);
        }
        overlay.setSurfaceSize(width, height);
        cursor.setSurfaceSize(width, height);
    }
    
    public int getPanelX(){
    	// Both panel sizes read as 0 while the trackpad is not shown, so callers need no enabled
    	// check.
    	return trackpadLayout.isShown()? mousePanel.getDefaultWidth() : 0;
    }
    
    public int getPanelY(){
    	return trackpadLayout.isShown()? mousePanel.getButtonWidth() : 0;
    }

    public Region getMousePanelRegion() {
        return mousePanel.getUiRegion();
    }

    public int getBaseMargin() {
        return mousePanel.getLeftWidth();
    }

    public int getPanelScrollOffset() {
        return mousePanel.getRightWidth();
    }

    public void bindReceiver(DataMessageReceiver receiver) {
        overlay.setDataReceiver(receiver);
    }

    public void disableAndSave() {
        disable(true);
    }

    public void enable() {
        // The guard makes enable a no-op when already shown, so restoreEnabledState and role
        // changes can call it again and again.
        if (isEnabled()) {
            return;
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Trackpad::enable");
        }
        
        // Native option 6 is set to 1 here and back to 0 in disable.
        JNILib.nativeSetOption(6,1);

        trackpadLayout.setVisibility(View.VISIBLE);
        mousePanel.show();
        // Zoom padding is kept under id 0 with the panel's left width. setLayout updates it and
        // disable clears it.
        zoomControl.setPaddingBottom(0, mousePanel.getLeftWidth(), ZoomControl.AutoPanMode.UNDEFINED);
        cursor.recenterCursor();
        cursor.setMousePanelPadding(mousePanel.getLeftWidth());
        
        overlay.show();

        if (stateListener != null) {
            stateListener.onStateChanged(true, mousePanel.getLayout());
        }

        // Runs after the layout is made visible, so isEnabled, and the stored value, read true if
        // the host is shown.
        saveEnabledState();
    }

    public void setLayout(MousePanel.Layout layout) {
        // Panel padding is only pushed to zoom and cursor while enabled. The listener is told
        // either way.
        mousePanel.setLayout(layout);
        if (isEnabled()) {
            zoomControl.setPaddingBottom(0, mousePanel.getLeftWidth(), ZoomControl.AutoPanMode.UNDEFINED);
            cursor.setMousePanelPadding(mousePanel.getLeftWidth());
        }
        if (stateListener != null) {
            stateListener.onStateChanged(isEnabled(), layout);
        }
    }

    public MousePanel.Layout getLayout() {
        return mousePanel.getLayout();
    }

    public void toggleSettings(View v) {
        if (settings.isShowing()) {
            settings.dismiss();
        } else {
            settings.show(v);
        }
    }

    public boolean isEnabled() {
        // isShown is true only if this layout and all its ancestors are visible and attached, so a
        // hidden host also counts as disabled.
        return trackpadLayout.isShown();
    }

    private void saveEnabledState() {
        // commit writes at once, so the value is already stored when this returns.
        prefs.edit().putBoolean(ENABLED_KEY, isEnabled()).commit();
    }

    public void restoreEnabledState() {
        final boolean enabled = prefs.getBoolean(ENABLED_KEY, false);
        // The default is false, so with nothing stored the trackpad stays off.
        if (enabled) {
            enable();
        }
    }

    public void setStateChangeListener(TrackpadStateChangeListener listener) {
        this.stateListener = listener;
    }

    public void setPointerPosition(int x, int y) {
        final ZoomState zoomState = zoomControl.getState();
        // Screen coordinates are mapped into video space by the current zoom state and kept in the
        // shared PointerPosition instance.
        PointerPosition.getInstance().setPosition(zoomState.screenToVideo(x, y));
    }

    public void setBottomMargin(int viewId, int value) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Trackpad::setBottomMargin viewId:" + viewId + " value:" + value);
        }
        
        // Worked example: margins {1:100, 2:50} and a left width of 80 give a panel margin of 150
        // and a cursor padding of 150 + 80 - 100 = 130.
        bottomMargins.put(viewId, value);
        final int keyboardBar = bottomMargins.get(1, 0);

        int margin = 0;
        for (int i = 0; i < bottomMargins.size(); i++) {
            margin += bottomMargins.get(bottomMargins.keyAt(i));
        }

        mousePanel.setBottomMargin(margin);
        cursor.setMousePanelPadding(margin + mousePanel.getLeftWidth() - keyboardBar);
        // Zoom gets only this view's own value under its id, not the sum.
        zoomControl.setPaddingBottom(viewId, value, ZoomControl.AutoPanMode.UNDEFINED);
    }

    final void updateTransparency() {
        float value = getValue(TYPE.TRANSPARENCY);

        // Transparency 0 or below leaves the panel fully opaque. Otherwise 50 gives alpha 0.55 and
        // 100 gives 0.1.
        if (value <= 0) {
            mousePanel.setAlpha(1);
        } else {
            // transparency 0..100 maps to alpha 1.0..0.1
            float alpha = (100 - value) * 0.9F / 100F + 0.1f;
            if (alpha > 1) {
                alpha = 1;
            }
            mousePanel.setAlpha(alpha);
        }
    }

    private void updateSensitivity() {
        float value = getValue(TYPE.SENSITIVITY);

        // Maps 0..100 to a factor of 0.5..1.5. The default 50 gives 1.0.
        value = ((value - 50) / 100) + 1;

        cursor.setSensitivity(value);
    }

    private void updateAcceleration() {
        float value = getValue(TYPE.ACCELERATION);

        // Maps 0..100 to 0..4. The default 50 gives 2.0.
        value = value * 4 / 100F;

        cursor.setAcceleration(value);
    }

    @Override
    public void setValue(TrackpadSettings.ITrackpadSettingsChanger.TYPE type, int progress) {

        // Keeps progress in 0..100, so 130 is stored as 100 and -5 as 0.
        int value = progress;
        if (progress > 100) {
            value = 100;
        }

        if (value < 0) {
            value = 0;
        }

        if (type == TrackpadSettings.ITrackpadSettingsChanger.TYPE.TRANSPARENCY) {
            prefs.edit().putInt("SP_KEY_TRACKPAD_MOUSE_BUTTON_TRANSPARENCY", value).commit();
            // When deferred, quick changes are merged: the one runnable is removed and posted
            // again 50 ms later, so only the last value in a burst is applied. Reusing the same
            // instance is what lets removeCallbacks find it.
            if (deferTransparency) {
                if (transparencyRunnable == null) {
                    transparencyRunnable = new Runnable() {
                        @Override
                        public void run() {
                            updateTransparency();
                        };
                    };
                } else {
                    handler.removeCallbacks(transparencyRunnable);
                }

                handler.postDelayed(transparencyRunnable, 50);
            } else {
                updateTransparency();
            }
        } else if (type == TrackpadSettings.ITrackpadSettingsChanger.TYPE.SENSITIVITY) {
            prefs.edit().putInt("SP_KEY_TRACKPAD_MOUSE_SENSITIVITY", value).commit();
            updateSensitivity();
        } else if (type == TrackpadSettings.ITrackpadSettingsChanger.TYPE.ACCELERATION) {
            prefs.edit().putInt("SP_KEY_TRACKPAD_MOUSE_ACCELERATION", value).commit();
            updateAcceleration();
        }
    }

    @Override
    public int getValue(TrackpadSettings.ITrackpadSettingsChanger.TYPE type) {
        int value = 0;

        // Defaults are 50 for sensitivity and acceleration and 0 for transparency, used when
        // nothing has been stored.
        switch(type) {
            case SENSITIVITY:
                value = prefs.getInt("SP_KEY_TRACKPAD_MOUSE_SENSITIVITY", 50);
                break;
            case ACCELERATION:
                value = prefs.getInt("SP_KEY_TRACKPAD_MOUSE_ACCELERATION", 50);
                break;
            case TRANSPARENCY:
                value = prefs.getInt("SP_KEY_TRACKPAD_MOUSE_BUTTON_TRANSPARENCY", 0);
                break;
        }
        return value;
    }

    @Override
    public void setMouseLayout(int whichone) {
        try {
            // The preference is written before the index is checked. An index out of range is
            // caught and logged, and the panel layout stays as it was.
            prefs.edit().putInt("SP_KEY_TRACKPAD_MOUSE_LAYOUT", whichone).commit();
            setLayout(MousePanel.Layout.values()[whichone]);

        } catch (ArrayIndexOutOfBoundsException e){
            if (LOG.isErrorEnabled())
                LOG.error("Trackpad::setTrackpadMouseLayout", e);
        }
    }

    @Override
    public int getMouseLayout() {
        return prefs.getInt("SP_KEY_TRACKPAD_MOUSE_LAYOUT", 0);
    }

    protected float getCursorX() {
        return cursor.getCursorX();
    }

    protected float getCursorY() {
        return cursor.getCursorY();
    }

    protected void updateOverlayOffset(int x, int y) {
        overlay.moveTo(x, y);
    }

    /**
     * Counts as interacting only while the panel's left button is held.
     */
    protected boolean isPanelInteracting() {
        return mousePanel.isLeftPressed();
    }

    protected ZoomControl getZoomControl() {
        return zoomControl;
    }

    
    /**
     * Passes touches from another view into the trackpad layout and always consumes them, so that
     * view does not handle them itself.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
            trackpadLayout.dispatchTouchEvent(event);
            return true;
        }
    };

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    @Override
    public void update(Observable observable, Object data) {
        // A null role fails the assertion with an AssertionFailedError before the switch.
        final SessionRolesFactory.SessionRolesControlCap role = (SessionRolesFactory.SessionRolesControlCap) data;
        Assert.assertNotNull(role);

        switch (role) {
            case DEFAULT_HOST_MODE:
            case HOST_SHARING_W_CONTROL:
            case AUDIENCE_W_CONTROL:
                // Roles with control bring back the stored state, so the trackpad reappears only
                // if the user left it on.
                if (!this.isEnabled()) {
                    this.restoreEnabledState();
                }
                break;

            case HOST_SHARING_WO_CONTROL:
            case AUDIOENCE_WO_CONTROL:
                // Roles without control close the settings popup and disable without saving, so
                // the stored choice survives and can be restored when control returns.
                if (settings.isShowing()) {
                    settings.dismiss();
                }

                if (this.isEnabled()) {
                    this.disable(false);
                }
                break;
        }
    }

    public void disable(boolean saveState) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Trackpad::disable");
        }
        
        // Unlike enable there is no state guard, so each call sends the native option and notifies
        // the listener, even when already disabled.
        JNILib.nativeSetOption(6,0);
      
        trackpadLayout.setVisibility(View.GONE);
        mousePanel.hide();
        // Clears the id 0 padding that enable set and pans the zoom view down.
        zoomControl.setPaddingBottom(0, 0, ZoomControl.AutoPanMode.DOWN);
        cursor.setMousePanelPadding(0);
       
        overlay.hide();

        if (stateListener != null) {
            stateListener.onStateChanged(false, mousePanel.getLayout());
        }

        // Passing false hides the trackpad but keeps the stored state, as role changes do.
        if (saveState) {
            saveEnabledState();
        }
    }
    
}
