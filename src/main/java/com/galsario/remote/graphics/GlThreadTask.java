/*
 * Runs doWork once on a VideoSurfaceView's GL thread. post clears the done flag, run sets it and
 * notifies, and awaitDone blocks until then.
 */
package com.galsario.remote.graphics;

public abstract class GlThreadTask implements Runnable{
	final VideoSurfaceView view;
	private boolean done;
	
	public GlThreadTask(VideoSurfaceView view){
		this.view = view;
		done = false;
	}
	
	@Override
	public void run(){
		doWork();
		
		synchronized(this){
			done = true;
			notify();
		}
	}
	
	public void post(){
		
		done = false;
		view.queueEvent(this);
	}
	
	public synchronized void awaitDone(){
		while(!done){
			try {
				// An interrupt is swallowed and the wait resumes until done is set.
				wait();
			} catch (InterruptedException e) {}
		}
	}

	protected abstract void doWork();
}
