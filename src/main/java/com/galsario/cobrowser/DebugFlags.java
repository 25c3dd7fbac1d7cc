/*
 * Holds one compile-time boolean switch, DEBUG, fixed at false.
 */
package com.galsario.cobrowser;

public final class DebugFlags {

	public static final boolean DEBUG = false;

}
