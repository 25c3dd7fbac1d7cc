/*
 * Lists integer ids for dimensions as compile-time constants. The values form one consecutive run,
 * each one above the one declared before it.
 */
package com.galsario.remote.drawable;

public final class DimenIds {
	/**
	 * Ids for trackpad settings spacing: content, group, group item, label, seekbar and mouse
	 * layout.
	 */
	public static final int trackpad_settings_content_padding_horizontal = 2131427328;
	public static final int trackpad_settings_group_title_padding = 2131427329;
	public static final int trackpad_settings_group_title_margin_top = 2131427330;
	public static final int trackpad_settings_group_padding = 2131427331;
	public static final int trackpad_settings_group_margin = 2131427332;
	public static final int trackpad_settings_group_item_padding = 2131427333;
	public static final int trackpad_settings_label_width = 2131427334;
	public static final int trackpad_settings_seekbar_padding_horizontal = 2131427335;
	public static final int trackpad_settings_mouse_layout_margin = 2131427336;
	public static final int trackpad_settings_mouse_layout_padding = 2131427337;
	/**
	 * A single padding id for session hints, next in the same run.
	 */
	public static final int session_hints_padding = 2131427338;
	/**
	 * Ids for page text font sizes. The last one has no _dp suffix, unlike the four before it.
	 */
	public static final int str_page_title_font_dp = 2131427339;
	public static final int str_page_sub_title_font_dp = 2131427340;
	public static final int str_page_content_font_dp = 2131427341;
	public static final int str_page_button_font_dp = 2131427342;
	public static final int str_page_checkbox_font_dp = 2131427343;
	public static final int str_page_hint_title_font = 2131427344;
}
