/*
 * Chooses an EGL config for a GLSurfaceView in two steps: EGL first lists the configs that match
 * the fixed configSpec, then the first of them whose depth and stencil sizes are at least the
 * requested ones and whose red, green, blue and alpha sizes equal them exactly is returned.
 * chooseMatchingConfig returns null when nothing matches exactly, while chooseConfig throws when
 * EGL reports no candidate at all. The two logging helpers print a config's attributes through the
 * shared logger.
 */
package com.galsario.remote.player;

import android.opengl.GLSurfaceView;

import com.galsario.remote.utils.StLogger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

	/**
	 * Requested sizes in bits; colour and alpha must match exactly, depth and stencil are
	 * minimums.
	 */
	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	protected int depthSize;
	protected int stencilSize;
	private static int renderableType = 4; // EGL14.EGL_OPENGL_ES2_BIT;
	/**
	 * Attribute/value pairs ended by EGL_NONE; EGL treats colour sizes as minimums, so 4 admits
	 * both 5/6/5 and 8/8/8 configs.
	 */
	private static int configSpec[] = { EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_RENDERABLE_TYPE, renderableType, EGL10.EGL_NONE };
	private final StLogger log = StLogger.getLogger("Lib.Client-Player", StLogger.LEVEL_DEBUG);
	/**
	 * Scratch array shared by every getConfigAttrib call, so one instance should not be queried
	 * from two threads at once.
	 */
	private int val[] = new int[1];

	public EglConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
		redSize = red;
		greenSize = green;
		blueSize = blue;
		alphaSize = alpha;
		depthSize = depth;
		stencilSize = stencil;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

		// Get the number of EGLConfigs available.
		int numConfigs_[] = new int[1];
		// The first call passes a null array and size 0, so EGL only reports how many configs
		// match; the second call fills an array of that size.
		egl.eglChooseConfig(display, configSpec, null, 0, numConfigs_);
		int numConfigs = numConfigs_[0];

		if (numConfigs <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}

		EGLConfig[] configs = new EGLConfig[numConfigs];
		egl.eglChooseConfig(display, configSpec, configs, numConfigs, numConfigs_);
		// Configs are tried in the order EGL returned them, and the first exact match wins.
		return chooseMatchingConfig(egl, display, configs);
	}

	public EGLConfig chooseMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig configs[]) {
		for (EGLConfig config : configs) {
			int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
			int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
			// For example, with 5/6/5/0 colour, depth 16 and stencil 0 requested, a config with
			// depth 24 and stencil 8 passes this test, then fails if its colour is 8/8/8/8 and
			// passes if it is 5/6/5/0.
			if ((d >= depthSize) && (s >= stencilSize)) {
				int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
				int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
				int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
				int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
				if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {

					return config;
				}
			}
		}
		return null;
	}

	/**
	 * Returns defaultValue when the query fails; callers pass 0, so a failed depth or stencil
	 * query passes only when the requested size is 0 or less.
	 */
	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {

		if (egl.eglGetConfigAttrib(display, config, attribute, val)) {
			return val[0];
		}
		return defaultValue;
	}

	/**
	 * Logs the number of configs and then every attribute of each config in turn.
	 */
	private void logConfigs(EGL10 egl, EGLDisplay display, EGLConfig configs[]) {
		int numConfigs = configs.length;
		if (log.isInfoEnabled())
			log.info(String.format("%d configurations", numConfigs));
		for (int i = 0; i < numConfigs; i++) {
			if (log.isInfoEnabled())
				log.info(String.format("Configuration %d:\n", i));
			logConfigAttributes(egl, display, configs[i]);
		}
	}

	private void logConfigAttributes(EGL10 egl, EGLDisplay display, EGLConfig config) {

		// attributes and names are parallel arrays, where names[i] labels attributes[i], so both
		// must change together and keep the same length.
		int[] attributes = { EGL10.EGL_BUFFER_SIZE, EGL10.EGL_ALPHA_SIZE, EGL10.EGL_BLUE_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_RED_SIZE,
				EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE, EGL10.EGL_CONFIG_CAVEAT, EGL10.EGL_CONFIG_ID, EGL10.EGL_LEVEL,
				EGL10.EGL_MAX_PBUFFER_HEIGHT, EGL10.EGL_MAX_PBUFFER_PIXELS, EGL10.EGL_MAX_PBUFFER_WIDTH, EGL10.EGL_NATIVE_RENDERABLE,
				EGL10.EGL_NATIVE_VISUAL_ID, EGL10.EGL_NATIVE_VISUAL_TYPE, 12336, EGL10.EGL_SAMPLES,
				EGL10.EGL_SAMPLE_BUFFERS, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_TRANSPARENT_TYPE, EGL10.EGL_TRANSPARENT_RED_VALUE,
				EGL10.EGL_TRANSPARENT_GREEN_VALUE, EGL10.EGL_TRANSPARENT_BLUE_VALUE, 12345, 12346,
				12347, 12348, EGL10.EGL_LUMINANCE_SIZE, EGL10.EGL_ALPHA_MASK_SIZE,
				EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RENDERABLE_TYPE, 12354
		};
		String[] names = { "EGL_BUFFER_SIZE", "EGL_ALPHA_SIZE", "EGL_BLUE_SIZE", "EGL_GREEN_SIZE", "EGL_RED_SIZE", "EGL_DEPTH_SIZE",
				"EGL_STENCIL_SIZE", "EGL_CONFIG_CAVEAT", "EGL_CONFIG_ID", "EGL_LEVEL", "EGL_MAX_PBUFFER_HEIGHT", "EGL_MAX_PBUFFER_PIXELS",
				"EGL_MAX_PBUFFER_WIDTH", "EGL_NATIVE_RENDERABLE", "EGL_NATIVE_VISUAL_ID", "EGL_NATIVE_VISUAL_TYPE", "EGL_PRESERVED_RESOURCES",
				"EGL_SAMPLES", "EGL_SAMPLE_BUFFERS", "EGL_SURFACE_TYPE", "EGL_TRANSPARENT_TYPE", "EGL_TRANSPARENT_RED_VALUE",
				"EGL_TRANSPARENT_GREEN_VALUE", "EGL_TRANSPARENT_BLUE_VALUE", "EGL_BIND_TO_TEXTURE_RGB", "EGL_BIND_TO_TEXTURE_RGBA",
				"EGL_MIN_SWAP_INTERVAL", "EGL_MAX_SWAP_INTERVAL", "EGL_LUMINANCE_SIZE", "EGL_ALPHA_MASK_SIZE",
				"EGL_COLOR_BUFFER_TYPE", "EGL_RENDERABLE_TYPE", "EGL_CONFORMANT" };
		int[] value = new int[1];
		for (int i = 0; i < attributes.length; i++) {
			int attribute = attributes[i];
			String name = names[i];
			if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
				if (log.isInfoEnabled())
					log.info(String.format("  %s: %d\n", name, value[0]));
			} else {
				// drain pending EGL errors
				while (egl.eglGetError() != EGL10.EGL_SUCCESS)
					;
			}
		}
	}
}
