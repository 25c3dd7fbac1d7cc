/*
 * Gives each drawable name in this package a fixed int, so other code can refer to a drawable
 * through a compile-time constant instead of a string. Nothing is computed at run time, no state
 * can change, and the order of use does not matter, because readers take the values directly as
 * constant expressions. The values form one unbroken run in name order, so a name's value minus
 * the first value is its zero-based position in the list. To keep that rule, adding or removing a
 * name means renumbering every name after it.
 */
package com.galsario.cobrowser;

/**
 * Holds one int constant per drawable name. Each value is exactly one more than the previous, and
 * the names run in ASCII order. All 382 values are distinct, from 2130837504 at about_galsario to
 * 2130837885 at xpad_scrollbar_nub (2130837885 - 2130837504 + 1 = 382). Because the fields are
 * static final ints with constant initializers, Java copies their values into every class that
 * reads them at compile time. Changing a value here has no effect on classes compiled against the
 * old one until those classes are recompiled. The class is final and declares no methods, so it
 * only serves as a namespace for these numbers.
 */
public final class DrawableIds2 {
    /**
     * First and smallest value, at position 0. Every offset used in the comments below is measured
     * from 2130837504. For example, xpad_scrollbar_nub at 2130837885 is at offset 381, the last
     * position in a 382-entry run.
     */
    public static final int about_galsario = 2130837504;
    public static final int actionbar_back = 2130837505;
    public static final int actionbar_bg = 2130837506;
    public static final int actionbar_bg_repeat = 2130837507;
    public static final int actionbar_ic_menu_more = 2130837508;
    /**
     * Offset 5. It sorts ahead of the btn_star names because "btn_sh" compares 'h' (104) against
     * 's' (115) at the first difference.
     */
    public static final int btn_share_pause_selector = 2130837509;
    /**
     * The ten btn_star variants split into five "off" entries followed by five "on" entries,
     * because 'f' sorts before 'n'. Within each half, "disabled_focused" comes before
     * "disabled_holo" because 'f' sorts before 'h' after the shared "disabled_" prefix.
     */
    public static final int btn_star_off_disabled_focused_holo_light = 2130837510;
    public static final int btn_star_off_disabled_holo_light = 2130837511;
    public static final int btn_star_off_focused_holo_light = 2130837512;
    public static final int btn_star_off_normal_holo_light = 2130837513;
    public static final int btn_star_off_pressed_holo_light = 2130837514;
    public static final int btn_star_on_disabled_focused_holo_light = 2130837515;
    public static final int btn_star_on_disabled_holo_light = 2130837516;
    public static final int btn_star_on_focused_holo_light = 2130837517;
    public static final int btn_star_on_normal_holo_light = 2130837518;
    public static final int btn_star_on_pressed_holo_light = 2130837519;
    /**
     * Offset 16. It follows all ten btn_star_off and btn_star_on entries because 's' sorts after
     * 'o' at the character after "btn_star_".
     */
    public static final int btn_star_selector = 2130837520;
    public static final int btn_toolbar_reload_disabled = 2130837521;
    public static final int button_default_over = 2130837522;
    public static final int button_default_selector = 2130837523;
    public static final int button_gray_d = 2130837524;
    /**
     * The 24 common_signin_btn entries run from 2130837525 to 2130837548, with 12 icon names
     * before 12 text names. In each dozen, "dark" sorts before "disabled", because 'a' comes
     * before 'i'.
     */
    public static final int common_signin_btn_icon_dark = 2130837525;
    public static final int common_signin_btn_icon_disabled_dark = 2130837526;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837527;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837528;
    public static final int common_signin_btn_icon_disabled_light = 2130837529;
    public static final int common_signin_btn_icon_focus_dark = 2130837530;
    public static final int common_signin_btn_icon_focus_light = 2130837531;
    /**
     * The plain "icon_light" lands after the two "focus" names and before "normal", because only
     * the first differing character counts: 'l' falls between 'f' and 'n'.
     */
    public static final int common_signin_btn_icon_light = 2130837532;
    public static final int common_signin_btn_icon_normal_dark = 2130837533;
    public static final int common_signin_btn_icon_normal_light = 2130837534;
    public static final int common_signin_btn_icon_pressed_dark = 2130837535;
    public static final int common_signin_btn_icon_pressed_light = 2130837536;
    public static final int common_signin_btn_text_dark = 2130837537;
    public static final int common_signin_btn_text_disabled_dark = 2130837538;
    /**
     * Each controlicon name comes in a group that shares a stem. The stem sorts first because a
     * shorter prefix comes before any longer string. Next come "disabled" and "o", and the
     * "selector" name comes last.
     */
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837539;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837540;
    public static final int common_signin_btn_text_disabled_light = 2130837541;
    public static final int common_signin_btn_text_focus_dark = 2130837542;
    public static final int common_signin_btn_text_focus_light = 2130837543;
    public static final int common_signin_btn_text_light = 2130837544;
    public static final int common_signin_btn_text_normal_dark = 2130837545;
    public static final int common_signin_btn_text_normal_light = 2130837546;
    public static final int common_signin_btn_text_pressed_dark = 2130837547;
    public static final int common_signin_btn_text_pressed_light = 2130837548;
    public static final int controlicon_control = 2130837549;
    public static final int controlicon_control_o = 2130837550;
    public static final int controlicon_control_selector = 2130837551;
    public static final int controlicon_keyboard = 2130837552;
    public static final int controlicon_keyboard_disabled = 2130837553;
    public static final int controlicon_keyboard_o = 2130837554;
    public static final int controlicon_keyboard_selector = 2130837555;
    public static final int controlicon_trackpad = 2130837556;
    public static final int controlicon_trackpad_disabled = 2130837557;
    public static final int controlicon_trackpad_o = 2130837558;
    public static final int controlicon_trackpad_selector = 2130837559;
    /**
     * The 17 controlpanel entries run from 2130837560 to 2130837576. Pairs such as mute and
     * unmute, or lock_orientation and unlock_orientation, are split apart by alphabetical order
     * rather than kept together.
     */
    public static final int controlpanel_background = 2130837560;
    public static final int controlpanel_disconnect = 2130837561;
    public static final int controlpanel_fold = 2130837562;
    public static final int controlpanel_gesture = 2130837563;
    public static final int controlpanel_grab_control = 2130837564;
    public static final int controlpanel_hints = 2130837565;
    public static final int controlpanel_lock_orientation = 2130837566;
    public static final int controlpanel_mute = 2130837567;
    /**
     * controlpanel_mute_selector sits directly after controlpanel_mute because the stem plus "_"
     * sorts before "scroll". 's' at the next character then keeps it ahead of controlpanel_scroll.
     */
    public static final int controlpanel_mute_selector = 2130837568;
    public static final int controlpanel_scroll = 2130837569;
    public static final int controlpanel_stop_sharing = 2130837570;
    public static final int controlpanel_switch = 2130837571;
    public static final int controlpanel_switch_gesture = 2130837572;
    public static final int controlpanel_trackpad = 2130837573;
    public static final int controlpanel_unlock_orientation = 2130837574;
    public static final int controlpanel_unmute = 2130837575;
    public static final int controlpanel_win8_gesture = 2130837576;
    public static final int csg_scrollwheel_gray = 2130837577;
    /**
     * Offset 74. The plain "cursor" comes before "cursor1" because it is a prefix of that name.
     * The digit names 1 to 4 (ASCII 49 to 52) sort before "cursor_host" because '_' is 95.
     */
    public static final int cursor = 2130837578;
    public static final int cursor1 = 2130837579;
    public static final int cursor2 = 2130837580;
    public static final int cursor3 = 2130837581;
    public static final int cursor4 = 2130837582;
    public static final int cursor_host = 2130837583;
    public static final int dot_off = 2130837584;
    public static final int dot_on = 2130837585;
    /**
     * Each gamepad_help direction has three consecutive entries: the stem, then "_o", then
     * "_selector". "next" comes before "previous" because 'n' sorts before 'p'.
     */
    public static final int gamepad_help_next = 2130837586;
    public static final int gamepad_help_next_o = 2130837587;
    public static final int gamepad_help_next_selector = 2130837588;
    public static final int gamepad_help_previous = 2130837589;
    public static final int gamepad_help_previous_o = 2130837590;
    public static final int gamepad_help_previous_selector = 2130837591;
    public static final int generic_toolbar_icon_selector = 2130837592;
    public static final int google_play_icon = 2130837593;
    /**
     * The second character of each name after "hints_" is a digit, so the 1drag, 2drag and 3drag
     * names sort ahead of drag_drop because digits sort before letters.
     */
    public static final int hints_1drag_pan_invert = 2130837594;
    public static final int hints_1drag_pan_invert_viewer_only = 2130837595;
    public static final int hints_2drag_scroll_invert = 2130837596;
    public static final int hints_3drag_pan_invert = 2130837597;
    public static final int hints_3drag_pan_invert_viewer_only = 2130837598;
    public static final int hints_drag_drop_invert = 2130837599;
    public static final int hints_hold_rightclick_invert = 2130837600;
    public static final int hints_pinch_zoom_invert = 2130837601;
    public static final int hints_pinch_zoom_invert_viewer_only = 2130837602;
    public static final int hints_tap_leftclick_invert = 2130837603;
    public static final int hints_tapdrag_drop_invert = 2130837604;
    /**
     * The hk_ block is the largest, with 138 entries from 2130837605 to 2130837742. Most stems
     * appear three times in a row, as the stem, "_o" and "_selector". Lookups by position within
     * this block are therefore easy to miscount.
     */
    public static final int hk_alt = 2130837605;
    public static final int hk_alt_f4 = 2130837606;
    public static final int hk_alt_f4_o = 2130837607;
    public static final int hk_alt_f4_selector = 2130837608;
    public static final int hk_alt_o = 2130837609;
    public static final int hk_alt_selector = 2130837610;
    public static final int hk_back = 2130837611;
    public static final int hk_back_o = 2130837612;
    public static final int hk_back_selector = 2130837613;
    /**
     * Offsets 110 to 130 hold the seven hk_cmd stems (c, grave, q, v, w, x, z), three entries
     * each. Their letters decide the order.
     */
    public static final int hk_cmd_c = 2130837614;
    public static final int hk_cmd_c_o = 2130837615;
    public static final int hk_cmd_c_selector = 2130837616;
    public static final int hk_cmd_grave = 2130837617;
    public static final int hk_cmd_grave_o = 2130837618;
    public static final int hk_cmd_grave_selector = 2130837619;
    public static final int hk_cmd_q = 2130837620;
    public static final int hk_cmd_q_o = 2130837621;
    public static final int hk_cmd_q_selector = 2130837622;
    public static final int hk_cmd_v = 2130837623;
    public static final int hk_cmd_v_o = 2130837624;
    public static final int hk_cmd_v_selector = 2130837625;
    public static final int hk_cmd_w = 2130837626;
    public static final int hk_cmd_w_o = 2130837627;
    public static final int hk_cmd_w_selector = 2130837628;
    public static final int hk_cmd_x = 2130837629;
    public static final int hk_cmd_x_o = 2130837630;
    public static final int hk_cmd_x_selector = 2130837631;
    public static final int hk_cmd_z = 2130837632;
    public static final int hk_cmd_z_o = 2130837633;
    public static final int hk_cmd_z_selector = 2130837634;
    /**
     * The shared hk_ctrl prefix mixes a bare modifier group with key-combination groups.
     * "hk_ctrl_alt_del" sorts before "hk_ctrl_c", and "hk_ctrl_o" and "hk_ctrl_selector" fall
     * between the c and v combinations, because 'o' and 's' sort between 'c' and 'v'.
     */
    public static final int hk_ctrl = 2130837635;
    public static final int hk_ctrl_alt_del = 2130837636;
    public static final int hk_ctrl_alt_del_o = 2130837637;
    public static final int hk_ctrl_alt_del_selector = 2130837638;
    public static final int hk_ctrl_c = 2130837639;
    public static final int hk_ctrl_c_o = 2130837640;
    public static final int hk_ctrl_c_selector = 2130837641;
    public static final int hk_ctrl_o = 2130837642;
    public static final int hk_ctrl_selector = 2130837643;
    public static final int hk_ctrl_v = 2130837644;
    public static final int hk_ctrl_v_o = 2130837645;
    public static final int hk_ctrl_v_selector = 2130837646;
    public static final int hk_ctrl_x = 2130837647;
    public static final int hk_ctrl_x_o = 2130837648;
    public static final int hk_ctrl_x_selector = 2130837649;
    public static final int hk_del = 2130837650;
    public static final int hk_del_o = 2130837651;
    public static final int hk_del_selector = 2130837652;
    public static final int hk_direction = 2130837653;
    public static final int hk_direction_o = 2130837654;
    public static final int hk_direction_selector = 2130837655;
    public static final int hk_down = 2130837656;
    public static final int hk_down_o = 2130837657;
    public static final int hk_down_selector = 2130837658;
    public static final int hk_esc = 2130837659;
    public static final int hk_esc_o = 2130837660;
    public static final int hk_esc_selector = 2130837661;
    /**
     * hk_f1 is at 2130837662, offset 158, but hk_f10 follows it at 2130837663, not hk_f2.
     * Character-by-character order puts "hk_f10", "hk_f11", "hk_f12" and "hk_f1_12" before
     * "hk_f1_o" at 2130837675. hk_f2 only appears at 2130837677.
     */
    public static final int hk_f1 = 2130837662;
    public static final int hk_f10 = 2130837663;
    public static final int hk_f10_o = 2130837664;
    public static final int hk_f10_selector = 2130837665;
    public static final int hk_f11 = 2130837666;
    public static final int hk_f11_o = 2130837667;
    public static final int hk_f11_selector = 2130837668;
    public static final int hk_f12 = 2130837669;
    public static final int hk_f12_o = 2130837670;
    public static final int hk_f12_selector = 2130837671;
    /**
     * "hk_f1_12" sorts after "hk_f12" because '_' (95) is greater than '2' (50) at the fifth
     * character. Its three entries therefore sit between the hk_f12 group and hk_f1_o.
     */
    public static final int hk_f1_12 = 2130837672;
    public static final int hk_f1_12_o = 2130837673;
    public static final int hk_f1_12_selector = 2130837674;
    public static final int hk_f1_o = 2130837675;
    public static final int hk_f1_selector = 2130837676;
    public static final int hk_f2 = 2130837677;
    public static final int hk_f2_o = 2130837678;
    public static final int hk_f2_selector = 2130837679;
    public static final int hk_f3 = 2130837680;
    public static final int hk_f3_o = 2130837681;
    public static final int hk_f3_selector = 2130837682;
    public static final int hk_f4 = 2130837683;
    public static final int hk_f4_o = 2130837684;
    public static final int hk_f4_selector = 2130837685;
    public static final int hk_f5 = 2130837686;
    public static final int hk_f5_o = 2130837687;
    public static final int hk_f5_selector = 2130837688;
    public static final int hk_f6 = 2130837689;
    public static final int hk_f6_o = 2130837690;
    public static final int hk_f6_selector = 2130837691;
    public static final int hk_f7 = 2130837692;
    public static final int hk_f7_o = 2130837693;
    public static final int hk_f7_selector = 2130837694;
    public static final int hk_f8 = 2130837695;
    public static final int hk_f8_o = 2130837696;
    public static final int hk_f8_selector = 2130837697;
    public static final int hk_f9 = 2130837698;
    public static final int hk_f9_o = 2130837699;
    public static final int hk_f9_selector = 2130837700;
    /**
     * Unlike most hk_ stems, hk_kbd_setting has only two entries and no "_selector" companion. The
     * only setting selector name is hk_setting_selector at 2130837724, further down.
     */
    public static final int hk_kbd_setting = 2130837701;
    public static final int hk_kbd_setting_o = 2130837702;
    public static final int hk_keyboard = 2130837703;
    public static final int hk_keyboard_o = 2130837704;
    public static final int hk_keyboard_selector = 2130837705;
    public static final int hk_left = 2130837706;
    public static final int hk_left_o = 2130837707;
    public static final int hk_left_selector = 2130837708;
    public static final int hk_mac = 2130837709;
    public static final int hk_mac_o = 2130837710;
    public static final int hk_mac_selector = 2130837711;
    public static final int hk_more = 2130837712;
    public static final int hk_more_o = 2130837713;
    public static final int hk_more_selector = 2130837714;
    public static final int hk_opt_cmd_esc = 2130837715;
    public static final int hk_opt_cmd_esc_o = 2130837716;
    public static final int hk_opt_cmd_esc_selector = 2130837717;
    public static final int hk_opt_mac = 2130837718;
    public static final int hk_opt_mac_o = 2130837719;
    public static final int hk_opt_mac_selector = 2130837720;
    public static final int hk_right = 2130837721;
    public static final int hk_right_o = 2130837722;
    public static final int hk_right_selector = 2130837723;
    /**
     * hk_setting_selector stands alone at offset 220. It sorts after the hk_right group and before
     * hk_shift because "se" comes before "sh".
     */
    public static final int hk_setting_selector = 2130837724;
    public static final int hk_shift = 2130837725;
    public static final int hk_shift_o = 2130837726;
    public static final int hk_shift_selector = 2130837727;
    public static final int hk_tab = 2130837728;
    public static final int hk_tab_o = 2130837729;
    public static final int hk_tab_selector = 2130837730;
    public static final int hk_up = 2130837731;
    public static final int hk_up_o = 2130837732;
    public static final int hk_up_selector = 2130837733;
    /**
     * "hk_win_d" and "hk_win_l" sort before "hk_windows" because '_' (95) comes before 'd' (100)
     * after the shared "hk_win" prefix.
     */
    public static final int hk_win_d = 2130837734;
    public static final int hk_win_d_o = 2130837735;
    public static final int hk_win_d_selector = 2130837736;
    public static final int hk_win_l = 2130837737;
    public static final int hk_win_l_o = 2130837738;
    public static final int hk_win_l_selector = 2130837739;
    public static final int hk_windows = 2130837740;
    public static final int hk_windows_o = 2130837741;
    public static final int hk_windows_selector = 2130837742;
    /**
     * hotkey_bg follows the whole hk_ block because its second character 'o' sorts after 'k'. Its
     * three entries end at 2130837745.
     */
    public static final int hotkey_bg = 2130837743;
    public static final int hotkey_bg_o = 2130837744;
    public static final int hotkey_bg_selector = 2130837745;
    /**
     * The 30 ic_ entries run from 2130837746 to 2130837775, offset 242 to 271.
     */
    public static final int ic_dialog_alert_holo_light = 2130837746;
    public static final int ic_drawer = 2130837747;
    public static final int ic_launcher = 2130837748;
    public static final int ic_launcher_vision = 2130837749;
    public static final int ic_launcher_vision_free = 2130837750;
    public static final int ic_menu_moreoverflow_normal_holo_dark = 2130837751;
    public static final int ic_minibar = 2130837752;
    public static final int ic_minibar_pressed = 2130837753;
    public static final int ic_plusone_medium_off_client = 2130837754;
    public static final int ic_plusone_small_off_client = 2130837755;
    public static final int ic_plusone_standard_off_client = 2130837756;
    public static final int ic_plusone_tall_off_client = 2130837757;
    public static final int ic_share_pause = 2130837758;
    public static final int ic_share_play = 2130837759;
    public static final int ic_toolbar_back = 2130837760;
    public static final int ic_toolbar_back_disabled = 2130837761;
    public static final int ic_toolbar_delete = 2130837762;
    public static final int ic_toolbar_delete_pressed = 2130837763;
    public static final int ic_toolbar_forward = 2130837764;
    public static final int ic_toolbar_forward_disabled = 2130837765;
    /**
     * "ic_toolbar_join_d" sorts before "ic_toolbar_joined" because '_' (95) is less than 'e' (101)
     * after "join".
     */
    public static final int ic_toolbar_join_d = 2130837766;
    public static final int ic_toolbar_joined = 2130837767;
    public static final int ic_toolbar_joined_control = 2130837768;
    public static final int ic_toolbar_reload = 2130837769;
    public static final int ic_toolbar_reload_disabled = 2130837770;
    public static final int ic_toolbar_reload_pressed = 2130837771;
    public static final int ic_toolbar_share_busy = 2130837772;
    public static final int ic_toolbar_share_idle = 2130837773;
    public static final int ic_toolbar_share_paused = 2130837774;
    public static final int ic_toolbar_share_ready_to_share = 2130837775;
    /**
     * Offset 272. "icon" sorts after every "ic_" name because 'o' (111) is greater than '_' (95)
     * at the third character.
     */
    public static final int icon = 2130837776;
    public static final int indicator_black_selector = 2130837777;
    public static final int indicator_orange_selector = 2130837778;
    public static final int indicator_white_selector = 2130837779;
    public static final int kbd_settings_border = 2130837780;
    public static final int link_selector = 2130837781;
    public static final int lock_orientation_button_selector = 2130837782;
    public static final int logo = 2130837783;
    public static final int main_fullbar_back_selector = 2130837784;
    public static final int main_fullbar_delete_selector = 2130837785;
    public static final int main_fullbar_forward_selector = 2130837786;
    public static final int main_fullbar_join_selector = 2130837787;
    public static final int main_fullbar_reload_selector = 2130837788;
    public static final int main_fullbar_share_selector = 2130837789;
    public static final int main_minibar_selector = 2130837790;
    /**
     * The four mouse_btn selectors come first, then mouse_layout1 through mouse_layout5 with a
     * left and a right entry each. mouse_layout1_left_selector is at 2130837795, and each later
     * layout adds 2.
     */
    public static final int mouse_btn_left_italic_selector = 2130837791;
    public static final int mouse_btn_left_selector = 2130837792;
    public static final int mouse_btn_right_italic_selector = 2130837793;
    public static final int mouse_btn_right_selector = 2130837794;
    public static final int mouse_layout1_left_selector = 2130837795;
    public static final int mouse_layout1_right_selector = 2130837796;
    public static final int mouse_layout2_left_selector = 2130837797;
    public static final int mouse_layout2_right_selector = 2130837798;
    public static final int mouse_layout3_left_selector = 2130837799;
    public static final int mouse_layout3_right_selector = 2130837800;
    public static final int mouse_layout4_left_selector = 2130837801;
    public static final int mouse_layout4_right_selector = 2130837802;
    public static final int mouse_layout5_left_selector = 2130837803;
    public static final int mouse_layout5_right_selector = 2130837804;
    /**
     * Offset 301. oobe1 through oobe3_2 precede the oobe_ names because digits sort before '_'.
     */
    public static final int oobe1 = 2130837805;
    public static final int oobe2_1 = 2130837806;
    public static final int oobe2_2 = 2130837807;
    public static final int oobe3_1 = 2130837808;
    public static final int oobe3_2 = 2130837809;
    public static final int oobe_edit_text_selector = 2130837810;
    public static final int oobe_pannel_separator_line = 2130837811;
    public static final int oobe_separator_repeat = 2130837812;
    public static final int page_indicator_selector = 2130837813;
    public static final int pref_text_selector = 2130837814;
    public static final int preference_header_indicator = 2130837815;
    /**
     * "scroll_indicator" names sort before "scrollpanel" because '_' (95) is less than 'p' (112)
     * after "scroll".
     */
    public static final int scroll_indicator_next = 2130837816;
    public static final int scroll_indicator_previous = 2130837817;
    public static final int scrollpanel_shadow_left = 2130837818;
    public static final int scrollpanel_shadow_right = 2130837819;
    public static final int server_list_page_bg = 2130837820;
    public static final int server_list_page_bg_repeat = 2130837821;
    public static final int session_hint_separator_line = 2130837822;
    public static final int session_hint_viewpager_separator_line = 2130837823;
    /**
     * The five session_hints pager names sit between the separator lines and session_popup_bg.
     * "session_hint_" sorts before "session_hints" because '_' (95) is less than 's' (115).
     */
    public static final int session_hints_controlbar_tools_host_pager = 2130837824;
    public static final int session_hints_controlbar_tools_participant_pager = 2130837825;
    public static final int session_hints_gesture_switch_pager = 2130837826;
    public static final int session_hints_trackpad_gesture_pager = 2130837827;
    public static final int session_hints_win8_gesture_pager = 2130837828;
    public static final int session_popup_bg = 2130837829;
    public static final int session_popup_bg_up = 2130837830;
    public static final int session_toast_bg = 2130837831;
    public static final int setting_arrow = 2130837832;
    public static final int splash_logo = 2130837833;
    public static final int switch_to_trackpad = 2130837834;
    public static final int switch_to_trackpad_handset = 2130837835;
    public static final int textbox = 2130837836;
    public static final int toast_mute = 2130837837;
    /**
     * The toast_sharp_to_smooth and toast_smooth_to_sharp pairs are numbered 01 and 02. The
     * leading zero keeps each pair in numeric order, and the two pairs are ordered by "sh" before
     * "sm".
     */
    public static final int toast_sharp_to_smooth_01 = 2130837838;
    public static final int toast_sharp_to_smooth_02 = 2130837839;
    public static final int toast_smooth_to_sharp_01 = 2130837840;
    public static final int toast_smooth_to_sharp_02 = 2130837841;
    public static final int toast_switchto_lock_orientation = 2130837842;
    public static final int toast_switchto_unlock_orientation = 2130837843;
    public static final int toast_unmute = 2130837844;
    public static final int toolbar_background = 2130837845;
    /**
     * The 35 trackpad_ entries run from 2130837846 to 2130837880, offset 342 to 376.
     */
    public static final int trackpad_left_mouse_t = 2130837846;
    public static final int trackpad_left_mouse_t_o = 2130837847;
    public static final int trackpad_left_mouse_v = 2130837848;
    public static final int trackpad_left_mouse_v_o = 2130837849;
    public static final int trackpad_mouse_bottom = 2130837850;
    /**
     * In the trackpad_mouse_corner names, each bare side letter (l or r) sorts before its longer
     * b, m, o and t forms. The "_o" companion of each longer form directly follows it.
     */
    public static final int trackpad_mouse_corner_l = 2130837851;
    public static final int trackpad_mouse_corner_l_b = 2130837852;
    public static final int trackpad_mouse_corner_l_b_o = 2130837853;
    public static final int trackpad_mouse_corner_l_m = 2130837854;
    public static final int trackpad_mouse_corner_l_m_o = 2130837855;
    public static final int trackpad_mouse_corner_l_o = 2130837856;
    public static final int trackpad_mouse_corner_l_t = 2130837857;
    public static final int trackpad_mouse_corner_l_t_o = 2130837858;
    public static final int trackpad_mouse_corner_r = 2130837859;
    public static final int trackpad_mouse_corner_r_b = 2130837860;
    public static final int trackpad_mouse_corner_r_b_o = 2130837861;
    public static final int trackpad_mouse_corner_r_m = 2130837862;
    public static final int trackpad_mouse_corner_r_m_o = 2130837863;
    public static final int trackpad_mouse_corner_r_o = 2130837864;
    public static final int trackpad_mouse_corner_r_t = 2130837865;
    public static final int trackpad_mouse_corner_r_t_o = 2130837866;
    public static final int trackpad_mouse_left = 2130837867;
    public static final int trackpad_mouse_right = 2130837868;
    public static final int trackpad_mouse_side_bottom = 2130837869;
    public static final int trackpad_mouse_side_center = 2130837870;
    public static final int trackpad_right_mouse_t = 2130837871;
    public static final int trackpad_right_mouse_t_o = 2130837872;
    public static final int trackpad_right_mouse_v = 2130837873;
    public static final int trackpad_right_mouse_v_o = 2130837874;
    public static final int trackpad_settings_back = 2130837875;
    public static final int trackpad_settings_border = 2130837876;
    public static final int trackpad_settings_content_border = 2130837877;
    public static final int trackpad_settings_group_border = 2130837878;
    public static final int trackpad_settings_help = 2130837879;
    public static final int trackpad_settings_mouse_layout_selected = 2130837880;
    /**
     * trackpade_gesture sorts after every trackpad_ name because '_' (95) is less than 'e' (101)
     * at the ninth character, so both trackpade names come after the trackpad_settings entries.
     */
    public static final int trackpade_gesture = 2130837881;
    public static final int trackpade_gesture_handset = 2130837882;
    public static final int wheel_bg = 2130837883;
    public static final int xpad_scrollbar_bg_default = 2130837884;
    /**
     * Largest value, 2130837885. All values stay positive and leave 2147483647 - 2130837885 =
     * 16645762 of room below Integer.MAX_VALUE. Since all values are distinct constant
     * expressions, any of them can appear as case labels in one switch statement without a
     * duplicate-label error.
     */
    public static final int xpad_scrollbar_nub = 2130837885;
}
