/*
 * GL callbacks for VideoGLView that forward drawing to its VideoRenderGL2 and keep a fallback
 * timer. After a surface change or a frame, a render is requested again within one second even if
 * nothing else asks for one. The pending flag is guarded by this object's lock and keeps at most
 * one delayed request queued.
 */
package com.galsario.remote.player;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GLRenderer implements GLSurfaceView.Renderer, Runnable {

	final VideoGLView view;

	boolean pending;

	GLRenderer(VideoGLView view) {
		this.view = view;
	}

	private synchronized void scheduleRender() {
		if (!pending) {
			pending = true;
			view.postDelayed(this, 1000);
		}
	}

	@Override
	public synchronized void run() {
		if (!pending) {
			// run() is posted only by scheduleRender(), which sets pending first, so a cleared
			// flag here means an unexpected call.
			throw new IllegalStateException();
		}
		view.requestRender();
		pending = false;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (view.logger.isVerboseEnabled()) {
			view.logger.verbose(
					"DesktopGLView::GLRenderer::onSurfaceCreated+");
		}
		view.renderer.draw(VideoGLView.POLL_RENDER);
		if (view.logger.isVerboseEnabled()) {
			view.logger.verbose(
					"DesktopGLView::GLRenderer::onSurfaceCreated-");
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (view.logger.isVerboseEnabled()) {
			view.logger.verbose(
					"DesktopGLView::GLRenderer::onSurfaceChanged+ width:"
							+ width + " height:" + height);
		}
		view.renderer.setSurfaceSize(width, height);
		scheduleRender();

		if (view.logger.isVerboseEnabled()) {
			view.logger.verbose(
					"DesktopGLView::GLRenderer::onSurfaceChanged-");
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		view.renderer.draw(VideoGLView.DRAW_FRAME);

		scheduleRender();
	}

}
