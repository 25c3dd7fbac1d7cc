package com.galsario.streamer.system;

/**
 * A worker thread that runs until it is shut down: run() loops while isClosing() is false.
 */
public class StreamerThread extends Thread {
	private volatile boolean closing;

	public boolean isClosing() {
		return closing;
	}

	/**
	 * Called once by shutdown, after isClosing() turned true, to wake a run() that is waiting.
	 */
	protected void onClose() {
	}

	/**
	 * Ends the thread.
	 *
	 * @param join whether to wait until run() has returned
	 */
	public void shutdown(boolean join) {
		synchronized (this) {
			if (closing) {
				return;
			}
			closing = true;
		}
		onClose();
		if (join && Thread.currentThread() != this) {
			try {
				join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
