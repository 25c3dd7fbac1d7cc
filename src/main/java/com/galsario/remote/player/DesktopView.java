/*
 * Provides the desktop renderer built on a plain SurfaceView, with the surface lifecycle driving a
 * VideoRenderCanvas and a BitmapRenderThread. Creating the surface starts the canvas and a new
 * thread that draws at the session's display size; destroying it stops and joins that thread. Zoom
 * transforms and the callback are passed to the current thread when there is one. pause and resume
 * change nothing and just return true.
 */
package com.galsario.remote.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.galsario.remote.SessionContext;
import com.galsario.remote.player.support.VideoRenderCanvas;
import com.galsario.remote.utils.StLogger;

public class DesktopView implements SurfaceHolder.Callback, IDesktopRenderer {
	private static final StLogger log = StLogger.getLogger("Lib.Client-Player", StLogger.LEVEL_DEBUG);

	private final VideoRenderCanvas renderCanvas;
	private BitmapRenderThread renderThread;
	private final SurfaceView surfaceView;
	private Callback callback;
	private final SessionContext sessionContext;
	private ViewGroup parent;

	public DesktopView(Context context, SessionContext sessionContext) {
		surfaceView = new SurfaceView(context);
		// Registers itself, so the three surface methods below run as the SurfaceView's surface
		// comes and goes.
		surfaceView.getHolder().addCallback(this);
		this.sessionContext = sessionContext;
		renderCanvas = new VideoRenderCanvas(sessionContext);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int format, int w, int h) {
		if (log.isDebugEnabled())
			log.debug("DesktopView::surfaceChanged format:" + format + " width:" + w + " height:" + h);
		// Needs setCallback to have been called before the surface is first sized.
		callback.onSizeChanged(w, h);
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		if (log.isDebugEnabled())
			log.debug("DesktopView::surfaceCreated");
		renderCanvas.start();
		renderThread = new BitmapRenderThread(surfaceView.getHolder(), sessionContext.getDisplayWidth(), sessionContext.getDisplayHeight(),
				renderCanvas);
		// A callback set before the surface existed is handed to each new thread, because
		// setCallback only reaches a thread that already exists.
		if (callback != null)
			renderThread.setCallback(callback);
		renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		if (log.isDebugEnabled())
			log.debug("DesktopView::surfaceDestroyed");
		// stopRendering blocks until the render loop has ended, so that thread no longer draws
		// once this method returns.
		renderThread.stopRendering();
		renderThread = null;
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {

	}

	@Override
	public boolean pause() {
		return true;
	}

	@Override
	public boolean resume() {
		return true;
	}

	@Override
	public void setScaleAndOffset(float translateX, float translateY, float zoomScale) {
		// Copied to a local so a concurrent surfaceDestroyed that nulls the field between the
		// check and the call cannot cause a NullPointerException.
		BitmapRenderThread renderThread = this.renderThread;
		if (renderThread != null)
			renderThread.setTransform(translateX, translateY, zoomScale);
	}

	@Override
	public void setCallback(Callback callback) {
		this.callback = callback;
		if (renderThread != null)
			renderThread.setCallback(callback);
	}

	@Override
	public void attachTo(ViewGroup parentView, ViewGroup.LayoutParams params) {
		// Removes the view from its old parent before adding it to the new one at index 0, below
		// the other children; a null parent only detaches it.
		if (parent != null) {
			parent.removeView(surfaceView);
		}
		parent = parentView;
		if (parent != null) {
			parent.addView(surfaceView, 0, params);
		}
	}

}
