package com.galsario.remote.utils;

import android.util.Patterns;

/**
 * Checks text against the platform's address patterns; null never matches.
 */
public class StPattern {
	/**
	 * A dotted IPv4 address such as "192.168.1.5"; "0.0.0.0" (ServerBean.IP_NULL) does not match.
	 */
	public static boolean isIpAddress(String text) {
		return text != null && Patterns.IP_ADDRESS.matcher(text).matches();
	}

	public static boolean isValidEmail(String text) {
		return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
	}
}
