package com.galsario.remote.graphics.egl;

/**
 * Drives a RenderLoop from caller threads. Each method runs the current state's action under the
 * loop's monitor and notifies the render thread when that action returns true. The constructor and
 * end block until the thread reaches the expected state or exits, and interrupts are retried.
 */
public class SyncRenderLoop extends RenderLoop {
	
	private final Thread thread;

	public SyncRenderLoop() {
		thread = new RenderThread(this);
		currentState.begin();
		thread.start();
		
		synchronized (this) {
			while (currentState != waitForResourcesState) {
				try {
					this.wait();
				} catch (InterruptedException e) {

				}
			}
		}
	}
	
	public void end() {
		synchronized (this) {
			if (currentState.end()) {
				this.notifyAll();
			}
		}
	
		// The join runs outside the monitor so the render thread can take the monitor to finish.
		while (true) {
			try  {
				thread.join();
				break;
			} catch (InterruptedException e) {

			}
		}
	}
	
	
	public synchronized void submit(Object obj) {
		if (currentState.submit(obj))
		    notifyAll();
	}
	
	public synchronized void drain() {
		if (currentState.restart())
			notifyAll();
		
		// Blocks until the loop has left surfaceDetachingState, so the caller returns only after
		// the detach is over.
		while (currentState == surfaceDetachingState) {
			try {
				this.wait();
			} catch (InterruptedException e) {
				
			}
		}
	}
	
	public synchronized void submitTask(final Runnable task) {
		if (currentState.submitTask(task)) 
			this.notifyAll();
		
	}
	
	public synchronized void restart() {
		currentState.restart();
		this.notifyAll();
	}
}
