/*
 * Exposes a single integer id named keycode as a compile-time constant.
 */
package com.galsario.remote.drawable;

public final class KeycodeIds {
	public static final int keycode = 2130771985;
}
