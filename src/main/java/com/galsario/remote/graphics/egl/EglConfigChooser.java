/*
 * Picks an EGL framebuffer configuration whose red, green, blue and alpha sizes meet the
 * constructor's values, and returns the one the comparator ranks highest. It asks EGL first for
 * the number of matches and then for the configs. The comparator must be set through setComparator
 * before chooseConfig sees more than one match.
 */
package com.galsario.remote.graphics.egl;

import java.util.Comparator;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser {

	private Comparator<EglConfigWrapper> comparator;

	private final int redSize;
	private final int greenSize;
	private final int blueSize;
	private final int alphaSize;

	public EglConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize) {
		this.redSize = redSize;
		this.greenSize = greenSize;
		this.blueSize = blueSize;
		this.alphaSize = alphaSize;
	}

	protected void setComparator(Comparator<EglConfigWrapper> comparator) {
		this.comparator = comparator;
	}

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		EGLConfig ret = null;
		int[] matchAttr = { EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize,
				EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_NONE, };

		int[] numConfig = new int[1];
		// The first call passes a null array so EGL reports only how many configs match. If the
		// call fails or finds none, null is returned.
		if (egl.eglChooseConfig(display, matchAttr, null, 0, numConfig)) {
			if (numConfig[0] == 0) {
				// no configs exist, return null;
			} else {
				EGLConfig[] configs = new EGLConfig[numConfig[0]];
				if (egl.eglChooseConfig(display, matchAttr, configs, configs.length, numConfig)) {
					if (numConfig[0] != configs.length) {
						throw new AssertionError();
					}
					EglConfigWrapper bestMatch = new EglConfigWrapper(egl, display, configs[0]);

					for (int i = 1; i < configs.length; ++i) {
						EglConfigWrapper other = new EglConfigWrapper(egl, display, configs[i]);
						// A config replaces the best match only when the comparator ranks it
						// strictly higher, so on ties the earliest one EGL returned is kept.
						if (comparator.compare(bestMatch, other) < 0) {
							bestMatch = other;
						}
					}
					ret = bestMatch.getConfig();
				} else {
					// eglChooseConfig failed;
					throw new AssertionError();
				}
			}
		}
		return ret;
	}
}
