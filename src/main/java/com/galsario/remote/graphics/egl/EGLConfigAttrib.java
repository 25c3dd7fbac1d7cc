/*
 * Names the EGL config attributes that can be queried, each carrying the integer id passed to
 * eglGetConfigAttrib. dump logs a config's full set of them at verbose level. Entries without an
 * EGL10 constant carry literal ids.
 */
package com.galsario.remote.graphics.egl;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public enum EGLConfigAttrib{
	ALPHA_SIZE(EGL10.EGL_ALPHA_SIZE),
	ALPHA_MASK_SIZE(EGL10.EGL_ALPHA_MASK_SIZE),
	BIND_TO_TEXTURE_RGB(12345),
	BIND_TO_TEXTURE_RGBA(12346),
	BLUE_SIZE(EGL10.EGL_BLUE_SIZE),
	BUFFER_SIZE(EGL10.EGL_BUFFER_SIZE),
	COLOR_BUFFER_TYPE(EGL10.EGL_COLOR_BUFFER_TYPE),
	CONFIG_CAVEAT(EGL10.EGL_CONFIG_CAVEAT),
	CONFIG_ID(EGL10.EGL_CONFIG_ID),
	CONFORMANT(12354),
	DEPTH_SIZE(EGL10.EGL_DEPTH_SIZE),
	GREEN_SIZE(EGL10.EGL_GREEN_SIZE),
	LEVEL(EGL10.EGL_LEVEL),
	LUMINANCE_SIZE(EGL10.EGL_LUMINANCE_SIZE),
	MAX_PBUFFER_WIDTH(EGL10.EGL_MAX_PBUFFER_WIDTH),
	MAX_PBUFFER_HEIGHT(EGL10.EGL_MAX_PBUFFER_HEIGHT),
	MAX_PBUFFER_PIXELS(EGL10.EGL_MAX_PBUFFER_PIXELS),
	MAX_SWAP_INTERVAL(12348),
	MIN_SWAP_INTERVAL(12347),
	NATIVE_RENDERABLE(EGL10.EGL_NATIVE_RENDERABLE),
	NATIVE_VISUAL_ID(EGL10.EGL_NATIVE_VISUAL_ID),
	NATIVE_VISUAL_TYPE(EGL10.EGL_NATIVE_VISUAL_TYPE),
	RED_SIZE(EGL10.EGL_RED_SIZE),
	RENDERABLE_TYPE(EGL10.EGL_RENDERABLE_TYPE),
	SAMPLE_BUFFERS(EGL10.EGL_SAMPLE_BUFFERS),
	SAMPLES(EGL10.EGL_SAMPLES),
	STENCIL_SIZE(EGL10.EGL_STENCIL_SIZE),
	SURFACE_TYPE(EGL10.EGL_SURFACE_TYPE),
	TRANSPARENT_TYPE(EGL10.EGL_TRANSPARENT_TYPE),
	TRANSPARENT_RED_VALUE(EGL10.EGL_TRANSPARENT_RED_VALUE),
	TRANSPARENT_GREEN_VALUE(EGL10.EGL_TRANSPARENT_GREEN_VALUE),
	TRANSPARENT_BLUE_VALUE(EGL10.EGL_TRANSPARENT_BLUE_VALUE);

	/**
	 * values() builds a new array on every call, so dump iterates this one shared copy instead.
	 */
	public static final EGLConfigAttrib VALUES[] = values();
	public final int id;
	
	private EGLConfigAttrib(int id){
		this.id = id;
	}
	
	/**
	 * Queries each attribute in declaration order and reuses one single-element array as the
	 * out-parameter. An attribute whose query fails is logged as nil instead of a value.
	 */
	public static void dump(EGL10 egl, EGLDisplay display, EGLConfig config){
		int value[] = new int[1];
		for(EGLConfigAttrib attrib : VALUES){
			if(egl.eglGetConfigAttrib(display, config, attrib.id, value)){
				Log.v("EGLConfig", config.toString() + " " + attrib.toString() + ": " + value[0]);
			}
			else{
				Log.v("EGLConfig", config.toString() + " " + attrib.toString() + ": " + "nil");
			}
		}
		
	}
}
