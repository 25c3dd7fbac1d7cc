/*
 * Adapts a Surface that the caller supplies and withdraws to the SurfaceHolder interface, so code
 * built on holder callbacks can follow it. attachSurface and detachSurface must alternate,
 * starting with attach. Each forwards to the single registered callback: surfaceCreated runs after
 * the surface is stored, and surfaceDestroyed runs before it is cleared, so the callback can still
 * read getSurface during teardown. Only callback registration and getSurface work; the other
 * holder methods throw UnsupportedOperationException.
 */
package com.galsario.remote.graphics;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class DetachableSurfaceHolder implements SurfaceHolder {

	private Surface surface;
	private Callback callback;
	
	
	
	public synchronized void attachSurface(Surface surface) {
		// Attaching twice without a detach in between throws IllegalStateException.
		if(this.surface != null)
			throw new IllegalStateException();
		this.surface = surface;
		if(callback != null)
			callback.surfaceCreated(this);
	}


	public synchronized void detachSurface() {
		if(surface == null)
			throw new IllegalStateException();
		if(callback != null)
			callback.surfaceDestroyed(this);
		surface = null;
	}


	@Override
	public synchronized void addCallback(Callback callback) {
		// Only one callback is held; a second registration throws instead of replacing the first.
		if(this.callback != null)
			throw new UnsupportedOperationException();
		this.callback = callback;
	}

	@Override
	public boolean isCreating() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Canvas lockCanvas() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		throw new UnsupportedOperationException();
	}

	@Override
	public synchronized void removeCallback(Callback callback) {
		// Compared by identity, so removing anything other than the registered callback throws
		// IllegalArgumentException.
		if(this.callback != callback)
			throw new IllegalArgumentException();
		this.callback = null;
	}

	@Override
	public void setFixedSize(int width, int height) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setFormat(int format) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setSizeFromLayout() {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	public void setType(int type) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Surface getSurface() {
		// Not synchronized; returns null while no surface is attached.
		return surface;
	}

	@Override
	public Rect getSurfaceFrame() {
		throw new UnsupportedOperationException();
	}

}
