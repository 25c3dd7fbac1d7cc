package com.galsario.remote.graphics.egl;

/**
 * Worker thread that, while holding the loop's monitor, drains the current state and wakes any
 * waiters after each successful drain. Otherwise it waits for a notification, until the stopped
 * state is reached.
 */
class RenderThread extends Thread {

	final SyncRenderLoop loop;

	RenderThread(SyncRenderLoop loop) {
		super();
		this.loop = loop;
	}

	@Override
	public void run() {
		synchronized (loop) {
			outter: while (true) {
				if (loop.currentState.drain()) {
					loop.notifyAll();
					continue;
				}
				if (loop.currentState == loop.stoppedState) {
					break outter;
				}
				
				try {
					loop.wait();
				} catch (InterruptedException e) {

				}
			}
		}
	}
}
