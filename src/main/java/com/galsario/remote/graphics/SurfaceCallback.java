/*
 * Relays SurfaceHolder lifecycle events to a SyncRenderLoop. Creation submits the holder, a change
 * drains and then resubmits it, and destruction drains it. surfaceReady records whether the
 * current handler has been given a surface, so the handler is drained only in that case when the
 * surface or the handler goes away.
 */
package com.galsario.remote.graphics;

import android.view.SurfaceHolder;

import com.galsario.remote.graphics.egl.SyncRenderLoop;

public class SurfaceCallback implements SurfaceHolder.Callback{
	private boolean surfaceReady;
	private SyncRenderLoop surfaceHandler;
		
	@Override
	public synchronized void surfaceCreated(SurfaceHolder holder) {
		if(surfaceHandler != null){
			surfaceHandler.submit(holder);
			surfaceReady = true;
		}
	}
	@Override
	public synchronized void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// A change that arrives before creation, or after destruction, is ignored.
		if(surfaceHandler != null && surfaceReady){
			surfaceHandler.drain();
			surfaceHandler.submit(holder);
		}
	}

	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder holder) {
		if(surfaceHandler != null && surfaceReady){
			surfaceHandler.drain();
			surfaceReady = false;
		}
	}

	public synchronized void setSurfaceHandler(SyncRenderLoop surfaceHandler){
		if(surfaceReady){
			this.surfaceHandler.drain();
		}
		this.surfaceHandler = surfaceHandler;
		surfaceReady = false;
	}
	
	public synchronized void clearSurfaceHandler(){
		if(surfaceReady){
			surfaceHandler.drain();
			surfaceReady = false;
		}
		this.surfaceHandler = null;
	}

}
