/*
 * OS codes whose ordinal is the number used in the XML; Transforms maps numbers to constants by
 * position, so the order of the constants must not change.
 */
package com.galsario.remote.fulong.xml;

public enum PeerOS {
	Undefined,
	iOS,
	Android,
	Windows,
	MacOSX,
	BlackBerry,
	Linux
}
