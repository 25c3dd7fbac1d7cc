/*
 * Normalizes a typed token by stripping dashes and spaces, and builds a display form in
 * dash-separated groups of three.
 */
package com.galsario.cobrowser.utils;

import android.text.TextUtils;

import junit.framework.Assert;

public class Token {
	private static final String DASH = "-";
	private static final String SPACE = " ";
	private static final int GROUP_SIZE = 3;
	private String normalized = null;
	private String grouped = null;

	public static Token parse(String orig) {
		return (new Token(orig));
	}

	public Token(String orig) {
		Assert.assertNotNull("Can not create Token from null string", orig);
		normalized = orig.trim().replaceAll(DASH, "").replaceAll(SPACE, "");
		// A token that is empty after stripping leaves grouped null.
		if (!TextUtils.isEmpty(normalized)) {
			grouped = "";
			int i = 0;
			int n = normalized.length() / GROUP_SIZE;
			for (; i < n; i++) {
				grouped += normalized.substring(GROUP_SIZE * i, GROUP_SIZE
						* (i + 1));
				// A dash follows every full group except the last when the length is a multiple of
				// three: "abcdefg" gives "abc-def-g", and "abcdef" gives "abc-def".
				if ((i != n - 1) || ((normalized.length() % GROUP_SIZE) != 0)) {
					grouped += DASH;
				}
			}
			grouped += normalized.substring(GROUP_SIZE * i,
					normalized.length());
		}
	}

	public String getNormalized() {
		return normalized;
	}

	public String getGrouped() {
		return grouped;
	}
}
