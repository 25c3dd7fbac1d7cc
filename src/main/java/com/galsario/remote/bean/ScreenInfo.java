package com.galsario.remote.bean;

/**
 * Screen size and density as ViewUtil.getScreenInfo measures them; the raw sizes include the
 * system bars.
 */
public class ScreenInfo {
	public int orientation;
	public float density;
	public int widthPixels;
	public int heightPixels;
	public int widthDp;
	public int heightDp;
	public int rawWidth;
	public int rawHeight;
	public int rawWidthDp;
	public int rawHeightDp;
	public int smallestWidthDp;
}
