/*
 * GLSurfaceView that shows the remote video through VideoRenderGL2 and implements
 * IDesktopRenderer. It renders only on request, and requests come from RenderPollThread, from
 * GLRenderer's one-second timer and from DrawRunnable. Creating a surface starts the renderer and
 * a new poll thread, and destroying it stops both, so each surface has its own thread. Zoom and
 * size changes pass through to the renderer and to the callback.
 */
package com.galsario.remote.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.galsario.remote.SessionContext;
import com.galsario.remote.player.support.VideoRenderGL2;
import com.galsario.remote.utils.StLogger;

public class VideoGLView extends GLSurfaceView implements IDesktopRenderer {

	final VideoRenderGL2 renderer;

	private IDesktopRenderer.Callback callback;

	final StLogger logger = StLogger.getLogger("Lib.Client-Player", StLogger.LEVEL_DEBUG);

	private RenderPollThread pollThread;

	/**
	 * Bit flags: poll() results are tested against POLL_RENDER and POLL_QUEUE_EVENT, DRAW_ALL
	 * combines the two (3), and DRAW_FRAME (4) is passed to draw() for each frame.
	 */
	public static final int POLL_RENDER = 1 << 0;
	public static final int POLL_QUEUE_EVENT = 1 << 1;
	public static final int DRAW_ALL = POLL_RENDER | POLL_QUEUE_EVENT;
	public static final int DRAW_FRAME = 1 << 2;
	public static final int FLAG_RENDER = 1;
	public static final int FLAG_QUEUE_EVENT = 2;

	private ViewGroup parent;

	public VideoGLView(Context context, SessionContext sessionContext) {
		super(context);
		renderer = new VideoRenderGL2(sessionContext);
		// OpenGL ES 2.0 context with a 5-6-5 color config.
		setEGLContextFactory(new EglContextFactory());
		setEGLConfigChooser(new EglConfigChooser(5, 6, 5, 0, 0, 0));
		setRenderer(new GLRenderer(this));
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	final Runnable drawRunnable = new DrawRunnable(this);

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (logger.isDebugEnabled()) {
			logger.debug("DesktopGLView::surfaceDestroyed+");
		}
		super.surfaceDestroyed(holder);
		renderer.stop();
		// The renderer is stopped before the poll thread is interrupted; the loop then exits at
		// its next check, or earlier if poll() returns a negative value.
		pollThread.interrupt();
		if (logger.isDebugEnabled()) {
			logger.debug("DesktopGLView::surfaceDestroyed-");
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (logger.isDebugEnabled()) {
			logger.debug("DesktopGLView::surfaceCreated+");
		}
		// The renderer and its poll thread start before the superclass is handed the surface.
		renderer.start();
		pollThread = new RenderPollThread(this);
		pollThread.start();
		super.surfaceCreated(holder);
		if (logger.isDebugEnabled()) {
			logger.debug("DesktopGLView::surfaceCreated-");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
		// setCallback() must have been called before the first surface change, because callback is
		// not checked for null.
		callback.onSizeChanged(w, h);
	}

	@Override
	public void onPause() {
		super.onPause();
		renderer.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		renderer.start();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	@Override
	public boolean pause() {
		onPause();
		return true;
	}

	@Override
	public boolean resume() {
		onResume();
		return true;
	}

	@Override
	public void setScaleAndOffset(float x, float y, float scale) {
		// The argument order changes here: zoom() takes the scale first, then x and y.
		renderer.zoom(scale, x, y);

	}

	@Override
	public void setCallback(IDesktopRenderer.Callback cb) {
		callback = cb;
	}

	@Override
	public void attachTo(ViewGroup parent, ViewGroup.LayoutParams lp) {
		// Moving to a new parent first detaches the view from the old one, and a null parent only
		// detaches it. Index 0 places the view first among its siblings, so it draws beneath them.
		if (this.parent != null) {
			this.parent.removeView(this);
		}
		this.parent = parent;
		if (this.parent != null) {
			this.parent.addView(this, 0, lp);
		}
	}
}
