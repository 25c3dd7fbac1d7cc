package com.galsario.remote;

/**
 * Product gate for what the paid plans add. This free build has none of it, so every check
 * answers false.
 */
public class ProductFeature {
	private static final boolean ENABLED = false;

	public static boolean isEnabled() {
		return ENABLED;
	}

	public static boolean shouldCenterCursor() {
		return ENABLED;
	}
}
