/*
 * Lists integer ids for colors as compile-time constants, so classes that use them get the values
 * inlined when compiled.
 */
package com.galsario.remote.drawable;

public final class ColorIds {
	public static final int black = 2131099658;
	public static final int white = 2131099659;
	public static final int blue = 2131099660;
	public static final int gray = 2131099661;
	public static final int lighter_gray = 2131099662;
	public static final int screen_dark_transparent = 2131099663;
	public static final int trackpad_settings_title = 2131099664;
	public static final int trackpad_settings_background = 2131099665;
	/**
	 * These two are declared out of numeric order. Each name keeps its own value no matter where
	 * it is declared.
	 */
	public static final int trackpad_settings_group_background = 2131099667;
	public static final int trackpad_settings_group_border = 2131099666;
	public static final int trackpad_settings_group_title = 2131099668;
	public static final int trackpad_settings_label = 2131099669;
}
