/*
 * Base for the two gesture mappers. It keeps the server info and zoom control that each listener
 * reaches through its owner, and subclasses install or swap listeners on a GestureDetector in
 * bindGestures and unbindGestures. setLastFocusPoint turns a screen touch into video coordinates
 * and records it in the shared PointerPosition.
 */
package com.galsario.remote.session.gesture;

import android.content.Context;
import android.graphics.PointF;

import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.gesture.GestureDetector;
import com.galsario.remote.hotkey.PointerPosition;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.zoom.ZoomControl;
import com.galsario.remote.zoom.ZoomState;

public abstract class BaseGestureMapper {
    static final StLogger LOG = StLogger.getLogger("Lib.Client-Gesture", StLogger.LEVEL_DEBUG);

    protected ZoomControl zoomControl;
    protected ServerInfoBean serverInfo;

    public BaseGestureMapper(Context c, ServerInfoBean svrInfo) {
        this.serverInfo = svrInfo;
    }

    /**
     * Must be called before setLastFocusPoint or any listener that pans, because both dereference
     * this field.
     */
    public void setZoomControl(ZoomControl zoomControl) {
        this.zoomControl = zoomControl;
    }

    abstract public void bindGestures(GestureDetector gestureDetector);

    abstract public void unbindGestures(GestureDetector gestureDetector);

    public void setLastFocusPoint(float x, float y) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("StOnGestureListener::setLastFocusPoint x:" + x + " y:" + y);
        }
        ZoomState zState = zoomControl.getState();
        final PointF pt = zState.screenToVideo(x, y);
        // Points that map outside the surface are dropped, so the stored position keeps its
        // previous value.
        if (!zState.isSurfacePointOutside(pt.x, pt.y)) {
            PointerPosition.getInstance().setPosition(pt);
        }
    }

}
