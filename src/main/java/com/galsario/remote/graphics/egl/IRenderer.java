package com.galsario.remote.graphics.egl;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.opengles.GL;

public interface IRenderer {
	public void init(EGL egl, GL gl);
	
	/**
	 * draws at most one frame
	 * @return true if a frame was drawn and the buffers should be swapped
	 */
	public boolean drawFrame();
	public void resize(int width, int height);
	public void release();
	/**
	 * Called while the context is still current; release() follows once it is unbound.
	 */
	public void destroy();	
}
