/*
 * Creates its own SurfaceView and registers itself as the holder's callback, so surface lifecycle
 * events come here, and each of them only writes a debug log line. The renderer methods keep no
 * state: they ignore the size, scale, callback and attach calls, and pause and resume report
 * success.
 */
package com.galsario.remote.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.galsario.remote.SessionContext;
import com.galsario.remote.utils.StLogger;

public class SurfaceViewRenderer implements SurfaceHolder.Callback, IDesktopRenderer {
    private static final String TAG = "ST-View";
    private static final StLogger LOG = StLogger.create(TAG, StLogger.LEVEL_DEBUG);

    private final SurfaceView surfaceView;
    private final SessionContext sessionContext;

    public SurfaceViewRenderer(Context context, SessionContext sessionContext) {
        this.surfaceView = new SurfaceView(context);
        // Registering in the constructor means the view's surface events reach this object from
        // the first surface the view gets.
        surfaceView.getHolder().addCallback(this);
        this.sessionContext = sessionContext;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("DesktopView::surfaceCreated");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (LOG.isDebugEnabled()) {
            // As SurfaceHolder reports them, format is a pixel format constant and width and
            // height are in pixels.
            LOG.debug("DesktopView::surfaceChanged format:" + format + " width:" + width + " height:" + height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("DesktopView::surfaceDestroyed");
        }
    }

    public void setSize(int left, int top, int right, int bottom) {
    }

    /**
     * pause and resume do nothing and both return true.
     */
    @Override
    public boolean pause() {
        return true;
    }

    @Override
    public boolean resume() {
        return true;
    }

    @Override
    public void setCallback(Callback callback) {
        // nop
    }

    @Override
    public void setScaleAndOffset(float scale, float offsetX, float offsetY) {
        // nop
    }

    @Override
    public void attachTo(ViewGroup container, ViewGroup.LayoutParams params) {
    }
}
