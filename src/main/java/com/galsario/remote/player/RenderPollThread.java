/*
 * Background loop that polls VideoRenderGL2 for work until it is interrupted or poll() returns a
 * negative value. A POLL_RENDER bit requests a render; otherwise a POLL_QUEUE_EVENT bit queues a
 * full draw onto the GL thread.
 */
package com.galsario.remote.player;

import com.galsario.remote.utils.ThreadHelper;

class RenderPollThread extends ThreadHelper {

	final VideoGLView view;

	RenderPollThread(VideoGLView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.logger.isDebugEnabled()) {
			view.logger.debug(
					"DesktopGLView::VideoRenderGL2Poller::run+");
		}
		while (!isInterrupted()) {
			int flags = view.renderer.poll();
			if (flags < 0) {
				break;
			}
			if ((flags & VideoGLView.POLL_RENDER) > 0) {
				view.requestRender();
			} else if ((flags & VideoGLView.POLL_QUEUE_EVENT) > 0) {
				view.queueEvent(view.drawRunnable);
			}
		}
		if (view.logger.isDebugEnabled()) {
			view.logger.debug(
					"DesktopGLView::VideoRenderGL2Poller::run-");
		}
	}
}
