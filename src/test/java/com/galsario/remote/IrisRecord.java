package com.galsario.remote;

/**
 * What the viewer's native stand-in (stubs/native/iris-jni.c) was handed that its Java side cannot
 * observe: one line per call, e.g. "mouse 5 10 20 0" or "zoom 1.5 -20 0".
 */
public class IrisRecord {
	static {
		System.loadLibrary("iris-jni");
	}

	/** The lines recorded since the last take, which clears them. */
	public static native String take();
}
