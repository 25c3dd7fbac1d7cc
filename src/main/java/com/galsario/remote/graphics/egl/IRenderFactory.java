/*
 * Creates and destroys the EGL surfaces and contexts that RenderLoop renders with. RenderLoop
 * calls initialize with the EGL instance as soon as the factory is set. Surfaces are made from
 * native windows, and contexts are created against an existing surface.
 */
package com.galsario.remote.graphics.egl;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public interface IRenderFactory {
	public void initialize(EGL egl);
	public EGLSurface createSurface(EGLDisplay display, Object nativeWindow, EGLContext context);
	public EGLContext createContext(EGLDisplay display, EGLSurface surface);
	public void destroyContext(EGLDisplay display, EGLContext context);
	public void destroySurface(EGLDisplay display, EGLSurface surface);
}
