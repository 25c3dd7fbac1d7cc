/*
 * Holds int constants naming display styles and themes, from base layout variants to dialog,
 * text-shadow, hotkey-button and trackpad-settings styles; as compile-time constants they are
 * inlined into their readers.
 */
package com.galsario.remote.drawable;

public final class StyleIds {

    public static final int base = 2131361794;
    /**
     * The three base variants are not in value order: base_ww_hm is 2131361796, base_wm_hw
     * 2131361795 and base_wm_hm 2131361797.
     */
    public static final int base_ww_hm = 2131361796;
    public static final int base_wm_hw = 2131361795;
    public static final int base_wm_hm = 2131361797;
    public static final int title_bar_layout = 2131361798;
    public static final int ViewPagerFullScreenDialog = 2131361799;
    public static final int TransparentDialog = 2131361800;

    public static final int TransparentLightDialog = 2131361801;
    public static final int StAppThemeSelector = 2131361803;
    public static final int TextShadow = 2131361804;
    public static final int HotKeyButton = 2131361805;

    public static final int ThemeLightDialog = 2131361802;

    public static final int TrackpadSettingsGroup = 2131361806;
    public static final int TrackpadSettingsLabel = 2131361807;
    public static final int TrackpadSettingsSeekbar = 2131361808;
}
