/*
 * Names a fixed set of int dimension ids, grouped by prefix: trackpad settings, session hints,
 * menu, two parallel sets of page fonts, setup screens and action bar. Each field is a
 * compile-time constant, so its value is copied into any code that uses it, and a changed value
 * reaches that code only when it is recompiled.
 */
package com.galsario.cobrowser;

public final class DimenIds {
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

    public static final int session_hints_padding = 2131427338;

    /**
     * menu_width appears here in the file, but its value comes after
     * stv_actionbar_title_text_size. File order is therefore not value order, so check the whole
     * range before adding an id, or a value may be repeated.
     */
    public static final int menu_width = 2131427355;

    /**
     * The str_page and stv_page groups have matching members for title, sub title, content, button
     * and checkbox. Each member has its own distinct value.
     */
    public static final int str_page_title_font_dp = 2131427339;
    public static final int str_page_sub_title_font_dp = 2131427340;
    public static final int str_page_content_font_dp = 2131427341;
    public static final int str_page_button_font_dp = 2131427342;
    public static final int str_page_checkbox_font_dp = 2131427343;

    public static final int str_page_hint_title_font = 2131427344;

    public static final int oobe_title_padding = 2131427345;
    public static final int oobe_button_padding = 2131427346;
    public static final int oobe_button_min_width = 2131427347;

    public static final int stv_page_title_font_dp = 2131427348;
    public static final int stv_page_sub_title_font_dp = 2131427349;
    public static final int stv_page_content_font_dp = 2131427350;
    public static final int stv_page_button_font_dp = 2131427351;
    public static final int stv_page_checkbox_font_dp = 2131427352;

    public static final int stv_page_hyperlink_font_dp = 2131427353;

    public static final int stv_actionbar_title_text_size = 2131427354;
}
