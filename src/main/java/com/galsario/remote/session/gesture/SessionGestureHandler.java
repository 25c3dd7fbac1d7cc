/*
 * Owns the full-screen view that receives session touches and decides which listener handles them.
 * initialize adds that view beneath the layout's other children, builds a GestureDetector, and
 * picks and binds the tablet or handset mapper. setZoomMode swaps between the detector and a
 * ZoomModeTouchListener wrapping a TouchMouseListener. As an observer of session roles, update
 * rebinds or unbinds the mapper when the control capability changes. setZoomControl must come
 * before initialize, because the zoom listener and the mapper both take the field's value at that
 * point.
 */
package com.galsario.remote.session.gesture;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.gesture.GestureDetector;
import com.galsario.remote.gesture.MultiGestureDetector;
import com.galsario.remote.player.SessionEventHandler.TouchMode;
import com.galsario.remote.session.SessionRolesFactory;
import com.galsario.remote.session.support.GestureTouchListener;
import com.galsario.remote.session.support.ZoomModeTouchListener;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.ViewUtil;
import com.galsario.remote.zoom.ZoomControl;
import com.galsario.remote.zoom.ZoomPolicySelector;

import java.util.Observable;

import junit.framework.Assert;

public class SessionGestureHandler implements  SessionRolesFactory.InputChangeObserver {
    private static final StLogger LOG = StLogger.getLogger("Lib.Client-Gesture", StLogger.LEVEL_DEBUG);
    private ZoomControl zoomControl;
    private View.OnTouchListener zoomTouchListener;
    private GestureDetector gestureDetector;
    private BaseGestureMapper gestureMapper;
    private GestureTouchListener touchWrapper;

    private boolean zoomed = false;
    /**
     * Starts true, so the first update with a control-granting role changes nothing.
     */
    private boolean controlEnabled = true;
    View gestureView;
    Handler handler;
    private MultiGestureDetector.OnFingerTapListener fingerTapListener = new MultiGestureDetector.OnFingerTapListener() {
        @Override
        public void onFingerTap(MotionEvent e) {
            // When the detector reports a finger tap, posts message 101 to the session handler
            // with arg1 1 and TRACKPAD_MODE as its object.
            handler.obtainMessage(101,
                    1,
                    0,
                    TouchMode.TRACKPAD_MODE).sendToTarget();
        }
    };

    /**
     * With control on, the listener is wrapped in a new GestureTouchListener stored in
     * touchWrapper. With control off it is installed bare, and touchWrapper keeps its previous
     * wrapper.
     */
    private void applyTouchListener(View.OnTouchListener listener, boolean active) {
        if (active) {
            touchWrapper = new GestureTouchListener(listener);
            gestureView.setOnTouchListener(touchWrapper);
        }
        else {
            gestureView.setOnTouchListener(listener);
        }
    }

    public void initialize(RelativeLayout layout, Handler handler, ServerInfoBean serverInfo) {
        Context context = layout.getContext();
        gestureView = new View(context);
        // Index 0 puts the gesture view beneath the other children of the layout.
        layout.addView(gestureView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        this.handler = handler;
        zoomTouchListener = new ZoomModeTouchListener(new TouchMouseListener(), zoomControl);
        gestureDetector = new GestureDetector(context);
        gestureDetector.setLongPressEnabled(true);
        gestureDetector.setEdgeFilterEnabled(false);
        SharedPreferences prefs = Common.getDefaultPreferences(context);
        // The finger-tap switch is registered only when the preference is on, and it defaults to
        // on when never set. A change to the preference takes effect on the next initialize.
        if (prefs.getBoolean("SP_KEY_2FINGER_SWITCH_TRACKPAD", true)) {
            gestureDetector.addOnFingerTapListener(fingerTapListener);
        }
        applyTouchListener(gestureDetector, controlEnabled);

        // Tablets on API 11 or later get HdGestureMapper and all others get HandsetGestureMapper.
        // In either case zoomControl must already be set before bindGestures runs.
        if (ViewUtil.isTablet(context) && Build.VERSION.SDK_INT >= 11) {
            gestureMapper = new HdGestureMapper(context, serverInfo);
            gestureMapper.setZoomControl(zoomControl);
            gestureMapper.bindGestures(gestureDetector);
        }
        else {
            gestureMapper = new HandsetGestureMapper(context, serverInfo);
            gestureMapper.setZoomControl(zoomControl);
            gestureMapper.bindGestures(gestureDetector);
        }
    }

    public void setZoomMode(boolean enable) {
        // Asking for the current mode does nothing, so the policy refresh and listener swap run
        // only on a real change.
        if (zoomed != enable) {
            zoomed = enable;
            ((ZoomPolicySelector)zoomControl.getZoomPolicyFactory()).setForcePadPolicy(zoomed);
            zoomControl.refresh();
            applyTouchListener(zoomed ? zoomTouchListener : gestureDetector, controlEnabled);
        }
    }

    public boolean isZoomed() {
        return zoomed;
    }

    public void setZoomControl(ZoomControl control) {
        zoomControl = control;
    }

    private final View.OnTouchListener dispatchTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
                // Feeds events from another view into the gesture view and always reports them
                // consumed.
                gestureView.dispatchTouchEvent(event);
            return true;
        }
    };

    public View.OnTouchListener getDispatchTouchListener() {
        return dispatchTouchListener;
    }

    @Override
    public void update(Observable observable, Object data) {
        boolean prevControlState;

        SessionRolesFactory.SessionRolesControlCap caps = (SessionRolesFactory.SessionRolesControlCap)data;
        Assert.assertNotNull(caps);
        prevControlState = controlEnabled;
        switch (caps) {

            case DEFAULT_HOST_MODE:
            case HOST_SHARING_W_CONTROL:
            case AUDIENCE_W_CONTROL:
                controlEnabled = true;
                // Binding and listener changes happen only on a transition, so repeated updates
                // with the same capability do nothing.
                if (prevControlState != controlEnabled) {
                    gestureMapper.bindGestures(gestureDetector);
                    if (isZoomed() == true) {
                        // zoomed is cleared first so that setZoomMode(true) passes its change
                        // check and installs the zoom listener with the new control state.
                        zoomed = false;
                        // force state refresh
                        setZoomMode(true);
                    }
                    else {
                        applyTouchListener(gestureDetector, controlEnabled);
                    }
                }
                break;
            case HOST_SHARING_WO_CONTROL:
            case AUDIOENCE_WO_CONTROL:
                controlEnabled = false;
                if (prevControlState != controlEnabled) {
                    // Unbinding leaves the detector in place and installs it unwrapped.
                    gestureMapper.unbindGestures(gestureDetector);
                    applyTouchListener(gestureDetector, controlEnabled);
                }
                break;
        }
    }

}
