/*
 * Wraps one EGLConfig together with the EGL instance and display needed to query it. Attribute
 * reads are memoized, so comparators that sort many configs query each attribute only once per
 * config.
 */
package com.galsario.remote.graphics.egl;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigWrapper{
	private final HashMap<Integer, Integer> cache = new HashMap<Integer, Integer>();
	private final EGL10 egl;
	private final EGLDisplay display;
	private final EGLConfig config;
	
	public EglConfigWrapper(EGL10 egl, EGLDisplay display, EGLConfig config){
		this.egl = egl;
		this.display = display;
		this.config = config;
	}
	
	/**
	 * A failed query is also cached, as null, so it is not retried and callers must expect null.
	 */
	public Integer getAttribute(int attribute){
		if(!cache.containsKey(attribute)){
			int value[] = new int[1];
			if(egl.eglGetConfigAttrib(display, config, attribute, value))
				cache.put(attribute, value[0]);
			else
				cache.put(attribute, null);
		}
		return cache.get(attribute);
	}
	
	public EGLConfig getConfig(){
		return config;
	}
}
