/*
 * Runs a full draw on the GL thread when queued through queueEvent, and asks for another render
 * whenever draw() returns true.
 */
package com.galsario.remote.player;

class DrawRunnable implements Runnable {

	final VideoGLView view;

	DrawRunnable(VideoGLView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.renderer.draw(VideoGLView.DRAW_ALL)) {
			view.requestRender();
		}
	}
}
