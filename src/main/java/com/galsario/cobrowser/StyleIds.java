/*
 * Int constants named after the app's themes, dialog styles, text fonts and action bar styles,
 * each given as a fixed literal value.
 */
package com.galsario.cobrowser;

public final class StyleIds {
	/**
	 * Base themes, layout bases and dialog styles.
	 */
	public static final int AppBaseTheme = 2131361792;
	public static final int AppTheme = 2131361793;
	public static final int base = 2131361794;
	public static final int base_wm_hw = 2131361795;
	public static final int base_wm_hm = 2131361797;
	public static final int base_ww_hm = 2131361796;
	public static final int title_bar_layout = 2131361798;
	public static final int ViewPagerFullScreenDialog = 2131361799;
	public static final int TransparentDialog = 2131361800;
	public static final int TransparentLightDialog = 2131361801;
	public static final int ThemeLightDialog = 2131361802;

	/**
	 * Theme selector, text shadow, hot key button, trackpad settings and page and help font
	 * styles.
	 */
	public static final int StAppThemeSelector = 2131361803;
	public static final int TextShadow = 2131361804;
	public static final int HotKeyButton = 2131361805;
	public static final int TrackpadSettingsGroup = 2131361806;
	public static final int TrackpadSettingsLabel = 2131361807;
	public static final int TrackpadSettingsSeekbar = 2131361808;
	public static final int PageTextDescFont = 2131361809;
	public static final int PageTextViewFont = 2131361810;
	public static final int PageTextEditFont = 2131361811;
	public static final int PageButtonFont = 2131361812;
	public static final int PageLinkFont = 2131361813;
	public static final int HelpSubTitleFont = 2131361814;
	public static final int HelpTextFont = 2131361815;

	/**
	 * Further dialog, app theme variant and action bar styles.
	 */
	public static final int TransparentHoloLightDialog = 2131361816;
	public static final int StAppTheme_STV = 2131361817;
	public static final int StAppTheme_STV_Free = 2131361818;
	public static final int ActionBarTitleStyle = 2131361819;
	public static final int StActionBar = 2131361820;
	public static final int StActionButton_Overflow = 2131361821;
}
