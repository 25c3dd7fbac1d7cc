/*
 * Holds named int constants and nothing else: there are no methods and no state that changes after
 * class load. Comments group the constants into areas such as the setup screens, the session
 * control bar and panel, trackpad mode, game pad help, the hotkey bars, the guide pages and
 * keyboard settings. Callers read the fields statically, and each field is a compile-time
 * constant, so callers keep a copy of its number rather than a link to this class. Many entries
 * come as a base name with _o and _selector siblings, whose values are close but not always
 * adjacent.
 */
package com.galsario.remote.drawable;

/**
 * Final, with only static fields, so no instance ever carries data. Every field is a plain int, so
 * the compiler accepts any of them wherever any int is expected and will not catch a constant from
 * the wrong group being passed.
 */
public final class DrawableIds {
	/**
	 * Each value is a compile-time constant, so javac writes the number itself into every class
	 * that reads the field. After a value here changes, those readers must be recompiled too, or
	 * they keep the old number.
	 */
	public static final int ic_dialog_alert_holo_light = 2130837746;
	
	//Generic
	public static final int cursor = 2130837578;
	/**
	 * Values do not follow declaration order. cursor is declared first in this group yet is about
	 * three hundred below both scrollbar constants, so no constant can be reached by adding an
	 * offset to a neighbour.
	 */
	public static final int xpad_scrollbar_bg_default = 2130837884;
	/**
	 * One above xpad_scrollbar_bg_default (2130837884 then 2130837885), but that kind of adjacency
	 * holds only for some pairs and is not a rule of the file.
	 */
	public static final int xpad_scrollbar_nub = 2130837885;

	//OOBE
	public static final int setting_arrow = 2130837832;
	/**
	 * The _repeat variant sits one above its base (2130837820, 2130837821), while setting_arrow in
	 * the same group is 2130837832, so a group shares a heading, not a number range.
	 */
	public static final int server_list_page_bg = 2130837820;
	public static final int server_list_page_bg_repeat = 2130837821;
	public static final int oobe_pannel_separator_line = 2130837811;
	public static final int oobe_separator_repeat = 2130837812;
	public static final int link_selector = 2130837781;
	public static final int button_gray_d = 2130837524;
	public static final int oobe_edit_text_selector = 2130837810;
	
	//OOBE SettingFragment
	public static final int about_galsario = 2130837504;
	/**
	 * about_galsario above holds 2130837504, the lowest value in the file, and xpad_scrollbar_nub
	 * holds the highest, 2130837885, so every constant here lies in that span of 382 numbers.
	 */
	public static final int pref_text_selector = 2130837814;

    // Setting Panel
    public static final int preference_header_indicator = 2130837815;
	
	//Actionbar
	public static final int actionbar_ic_menu_more = 2130837508;
	
    /* ========== Session/CI ========== */
    /* Session Generic */
	public static final int session_toast_bg = 2130837831;
	/**
	 * session_popup_bg and its _up form are 2130837829 and 2130837830, and session_toast_bg,
	 * declared before them, is one higher at 2130837831.
	 */
	public static final int session_popup_bg = 2130837829;
	public static final int session_popup_bg_up = 2130837830;
	public static final int kbd_settings_border = 2130837780;
    public static final int generic_toolbar_icon_selector = 2130837592;
    public static final int indicator_black_selector = 2130837777;
    public static final int indicator_white_selector = 2130837779;
    public static final int page_indicator_selector = 2130837813;
	
	//Mouse Button Color
	public static final int mouse_btn_left_selector = 2130837792;
	/**
	 * The four mouse button selectors span 2130837791 to 2130837794, with each italic variant one
	 * below its plain form: left_italic 791, left 792, right_italic 793, right 794.
	 */
	public static final int mouse_btn_right_selector = 2130837794;
	public static final int mouse_btn_left_italic_selector = 2130837791;
	public static final int mouse_btn_right_italic_selector = 2130837793;
	//Mouse Layout Button Color
	public static final int mouse_layout1_left_selector = 2130837795;
	/**
	 * The ten layout selectors run without gaps from 2130837795 to 2130837804. For layout N the
	 * left value is 2130837795 + 2(N - 1) and the right value is one more, so layout 3 gives
	 * 2130837799 and 2130837800.
	 */
	public static final int mouse_layout1_right_selector = 2130837796;
	public static final int mouse_layout2_left_selector = 2130837797;
	public static final int mouse_layout2_right_selector = 2130837798;
	public static final int mouse_layout3_left_selector = 2130837799;
	public static final int mouse_layout3_right_selector = 2130837800;
	public static final int mouse_layout4_left_selector = 2130837801;
	public static final int mouse_layout4_right_selector = 2130837802;
	public static final int mouse_layout5_left_selector = 2130837803;
	public static final int mouse_layout5_right_selector = 2130837804;
	//Control CSG ScrollWheelView
	public static final int wheel_bg = 2130837883;
	public static final int csg_scrollwheel_gray = 2130837577;
	/**
	 * The two scroll indicators are 2130837816 and 2130837817, while wheel_bg (…883) and
	 * csg_scrollwheel_gray (…577) in the same group are far apart.
	 */
	public static final int scroll_indicator_next = 2130837816;
	public static final int scroll_indicator_previous = 2130837817;

    /* ========== Session/CI ========== */
    /* Session Main Layout UI */
	//Main Control Bar
	public static final int scrollpanel_shadow_left = 2130837818;
	public static final int scrollpanel_shadow_right = 2130837819;
	//Main Control Bar On Screen Keyboard Button
	public static final int controlicon_keyboard = 2130837552;
	/**
	 * Numeric order differs from declared order in this set: _disabled (2130837553) falls between
	 * the base (…552) and _o (…554), and the selector is last at …555.
	 */
	public static final int controlicon_keyboard_o = 2130837554;
	public static final int controlicon_keyboard_disabled = 2130837553;
	public static final int controlicon_keyboard_selector = 2130837555;	
	
	//Main Control Bar TrackPad Paning Button
	public static final int controlicon_trackpad = 2130837556;
	/**
	 * Same shape as the keyboard set: base 2130837556, _disabled …557, _o …558, selector …559.
	 */
	public static final int controlicon_trackpad_o = 2130837558;
	public static final int controlicon_trackpad_disabled = 2130837557;
	public static final int controlicon_trackpad_selector = 2130837559;	

	//Main Control Bar Control Mode Button
	public static final int controlicon_control = 2130837549;
	/**
	 * The control set takes 2130837549, …550 and …551 for base, _o and selector, directly below
	 * the keyboard set that starts at …552.
	 */
	public static final int controlicon_control_o = 2130837550;
	public static final int controlicon_control_selector = 2130837551;

    //Main Control Bar - Lock Orientation Button
    public static final int lock_orientation_button_selector = 2130837782;

	//Main Control Panel MenuView
	public static final int controlpanel_background = 2130837560;
	/**
	 * The panel numbers are not in declared order. controlpanel_mute is 2130837567, while
	 * controlpanel_disconnect, declared later, is 2130837561, so each number must be treated as
	 * its own key.
	 */
	public static final int controlpanel_mute = 2130837567;
	public static final int controlpanel_mute_selector = 2130837568;
	public static final int controlpanel_scroll = 2130837569;
	public static final int controlpanel_grab_control = 2130837564;
	public static final int controlpanel_hints = 2130837565;
	public static final int controlpanel_disconnect = 2130837561;
	public static final int controlpanel_stop_sharing = 2130837570;
	public static final int controlpanel_fold = 2130837562;
	public static final int controlpanel_switch = 2130837571;
	
	//Main Control Panel Unlock/Lock Orientation Button
	public static final int controlpanel_lock_orientation = 2130837566;
	/**
	 * The lock and unlock values, 2130837566 and 2130837574, are eight apart, with other
	 * controlpanel constants taking the numbers between them.
	 */
	public static final int controlpanel_unlock_orientation = 2130837574;

	//Main Control Panel Gesture Switch
	public static final int controlpanel_gesture = 2130837563;
	/**
	 * Gesture-related values are scattered: controlpanel_gesture is …563, switch_gesture …572,
	 * trackpad …573 and win8_gesture …576.
	 */
	public static final int controlpanel_switch_gesture = 2130837572;
	public static final int controlpanel_trackpad = 2130837573;
	public static final int controlpanel_win8_gesture = 2130837576;
	
    //Switch to Trackpad Image
    public static final int switch_to_trackpad = 2130837834;
	public static final int switch_to_trackpad_handset = 2130837835;	
	
	//Session Hint Viewpager Indicator
	public static final int dot_on = 2130837585;
	/**
	 * dot_off is one below dot_on (2130837584 and 2130837585), even though it is declared after
	 * it.
	 */
	public static final int dot_off = 2130837584;
	
	//Switch to Unlock/Lock Orientation Hint Image
	public static final int toast_switchto_unlock_orientation = 2130837843;
    public static final int toast_switchto_lock_orientation = 2130837842;
	
	//Mute Toast Image
	public static final int toast_mute = 2130837837;
	/**
	 * toast_mute (…837) and toast_unmute (…844) are seven apart, with the other toast constants
	 * between them.
	 */
	public static final int toast_unmute = 2130837844;
	
	//Gesture Toggle Toast Image
	public static final int toast_smooth_to_sharp_01 = 2130837840;
	/**
	 * Each two-frame toast keeps _01 and _02 adjacent (840/841 and 838/839). The sharp_to_smooth
	 * pair sits below the smooth_to_sharp pair even though it is declared after it.
	 */
	public static final int toast_smooth_to_sharp_02 = 2130837841;
	public static final int toast_sharp_to_smooth_01 = 2130837838;
	public static final int toast_sharp_to_smooth_02 = 2130837839;
	
	/*
	 *  TrackPad Pointing Mode
	 */
	//Trackpad Mouse Image
	public static final int trackpad_mouse_left = 2130837867;
	public static final int trackpad_mouse_right = 2130837868;
	/**
	 * trackpad_mouse_bottom, at 2130837850, is well below the rest of this group. side_bottom
	 * (…869) is one below side_center (…870) despite being declared after it.
	 */
	public static final int trackpad_mouse_side_center = 2130837870;
	public static final int trackpad_mouse_side_bottom = 2130837869;
	public static final int trackpad_mouse_bottom = 2130837850;
	
	//Trackpad Left/Right Mouse Images
	public static final int trackpad_left_mouse_t = 2130837846;
	/**
	 * Each side keeps its _t and _v forms in one run of four: left 846 to 849 and right 871 to
	 * 874, with each _o one above its base.
	 */
	public static final int trackpad_left_mouse_t_o = 2130837847;
	public static final int trackpad_right_mouse_t = 2130837871;
	public static final int trackpad_right_mouse_t_o = 2130837872;

	public static final int trackpad_left_mouse_v = 2130837848;
	public static final int trackpad_left_mouse_v_o = 2130837849;
	public static final int trackpad_right_mouse_v = 2130837873;
	public static final int trackpad_right_mouse_v_o = 2130837874;
	
	//TrackPad Mouse Button States
	public static final int trackpad_mouse_corner_l = 2130837851;
	public static final int trackpad_mouse_corner_r = 2130837859;
	
	/**
	 * The left corner block fills eight consecutive numbers from the base at 2130837851: _b 852,
	 * _b_o 853, _m 854, _m_o 855, _o 856, _t 857, _t_o 858.
	 */
	public static final int trackpad_mouse_corner_l_b = 2130837852;
	public static final int trackpad_mouse_corner_l_b_o = 2130837853;
	public static final int trackpad_mouse_corner_l_m = 2130837854;
	public static final int trackpad_mouse_corner_l_m_o = 2130837855;
	public static final int trackpad_mouse_corner_l_o = 2130837856;
	public static final int trackpad_mouse_corner_l_t = 2130837857;
	public static final int trackpad_mouse_corner_l_t_o = 2130837858;
	
	/**
	 * The right corner block repeats the left layout eight higher, from the base at 2130837859 up
	 * to _t_o at …866.
	 */
	public static final int trackpad_mouse_corner_r_b = 2130837860;
	public static final int trackpad_mouse_corner_r_b_o = 2130837861;
	public static final int trackpad_mouse_corner_r_m = 2130837862;
	public static final int trackpad_mouse_corner_r_m_o = 2130837863;
	public static final int trackpad_mouse_corner_r_o = 2130837864;
	public static final int trackpad_mouse_corner_r_t = 2130837865;
	public static final int trackpad_mouse_corner_r_t_o = 2130837866;
	
	/* GamePad */
	public static final int gamepad_help_previous_o = 2130837590;
	/**
	 * The six game pad constants run 2130837586 to …591 as next, next_o, next_selector, then
	 * previous, previous_o, previous_selector, which is not the order they are declared in.
	 */
	public static final int gamepad_help_next_o = 2130837587;
	public static final int gamepad_help_previous = 2130837589;
	public static final int gamepad_help_next = 2130837586;
	
	public static final int gamepad_help_previous_selector = 2130837591;
	public static final int gamepad_help_next_selector = 2130837588;

    /*
	 *  Session Hot Key
	 */
	//Main Hotkey Bar
	public static final int hotkey_bg = 2130837743;
	/**
	 * hotkey_bg, its _o and its selector are consecutive (743 to 745). Most hotkey sets below
	 * follow the same base, _o, _selector triple as three consecutive numbers, such as hk_keyboard
	 * at 703, 704 and 705.
	 */
	public static final int hotkey_bg_o = 2130837744;
	public static final int hotkey_bg_selector = 2130837745;
	
	public static final int hk_setting_selector = 2130837724;
	
	//Main Hotkey Bar - Keyboard Button
	public static final int hk_keyboard = 2130837703;
	public static final int hk_keyboard_o = 2130837704;
	public static final int hk_keyboard_selector = 2130837705;
	
	//Main Hotkey Bar - Windows Start Button
	public static final int hk_windows = 2130837740;
	public static final int hk_windows_o = 2130837741;
	public static final int hk_windows_selector = 2130837742;
	
	//Main Hotkey Bar - F1-12 Button 
	public static final int hk_f1_12 = 2130837672;
	public static final int hk_f1_12_o = 2130837673;
	public static final int hk_f1_12_selector = 2130837674;
	
	//Main Hotkey Bar - Arrow Key Button
	public static final int hk_direction = 2130837653;
	public static final int hk_direction_o = 2130837654;
	public static final int hk_direction_selector = 2130837655;
	
	//Main Mac Default Hotkey Bar - MAC Special Key
	public static final int hk_mac = 2130837709;
	public static final int hk_mac_o = 2130837710;
	public static final int hk_mac_selector = 2130837711;	
	
	//Main Mac More Hotkey Bar - Command + C
	public static final int hk_cmd_c = 2130837614;
	/**
	 * The Command sets interleave by value rather than by declared order: cmd_c 614 to 616,
	 * cmd_grave 617 to 619, cmd_q 620 to 622, cmd_v 623 to 625, cmd_w 626 to 628, cmd_x 629 to
	 * 631, cmd_z 632 to 634.
	 */
	public static final int hk_cmd_c_o = 2130837615;
	public static final int hk_cmd_c_selector = 2130837616;
	
	//Main Mac More Hotkey Bar - Command + Q
	public static final int hk_cmd_q = 2130837620;
	public static final int hk_cmd_q_o = 2130837621;
	public static final int hk_cmd_q_selector = 2130837622;
	
	//Main Mac More Hotkey Bar - Command + X
	public static final int hk_cmd_x = 2130837629;
	public static final int hk_cmd_x_o = 2130837630;
	public static final int hk_cmd_x_selector = 2130837631;
	
	//Main Mac More Hotkey Bar - Command + Z
	public static final int hk_cmd_z = 2130837632;
	public static final int hk_cmd_z_o = 2130837633;
	public static final int hk_cmd_z_selector = 2130837634;	

	//Main Mac More Hotkey Bar - Command + V
	public static final int hk_cmd_v = 2130837623;
	public static final int hk_cmd_v_o = 2130837624;
	public static final int hk_cmd_v_selector = 2130837625;
	
	//Main Mac More Hotkey Bar - Command + W
	public static final int hk_cmd_w = 2130837626;
	public static final int hk_cmd_w_o = 2130837627;
	public static final int hk_cmd_w_selector = 2130837628;
	
	//Main Mac More Hotkey Bar - Alt + Cmd + Esc
	public static final int hk_opt_cmd_esc = 2130837715;
	public static final int hk_opt_cmd_esc_o = 2130837716;
	public static final int hk_opt_cmd_esc_selector = 2130837717;
	
	//Main Mac More Hotkey Bar - Command + Grave
	public static final int hk_cmd_grave = 2130837617;
	public static final int hk_cmd_grave_o = 2130837618;
	public static final int hk_cmd_grave_selector = 2130837619;
	
	//Main Win Default Hotkey Bar - Win Special Key
	public static final int hk_ctrl = 2130837635;
	/**
	 * hk_ctrl is …635 but hk_ctrl_o is …642. The gap holds ctrl_alt_del (636 to 638) and ctrl_c
	 * (639 to 641), so an _o value cannot be found by adding one to its base.
	 */
	public static final int hk_ctrl_o = 2130837642;
	public static final int hk_ctrl_selector = 2130837643;
	public static final int hk_shift = 2130837725;
	public static final int hk_shift_o = 2130837726;
	public static final int hk_shift_selector = 2130837727;
	public static final int hk_alt = 2130837605;
	/**
	 * hk_alt_o is four above hk_alt (…609 against …605), because hk_alt_f4 and its siblings take
	 * 606 to 608.
	 */
	public static final int hk_alt_o = 2130837609;
	public static final int hk_alt_selector = 2130837610;
	public static final int hk_more = 2130837712;
	public static final int hk_more_o = 2130837713;
	public static final int hk_more_selector = 2130837714;

	//Main Win More Hotkey Bar - Windows + D
	public static final int hk_win_d = 2130837734;
	/**
	 * The two Windows-key sets are back to back, win_d 734 to 736 and win_l 737 to 739, followed
	 * directly by hk_windows at 740.
	 */
	public static final int hk_win_d_o = 2130837735;
	public static final int hk_win_d_selector = 2130837736;
	
	//Main Win More Hotkey Bar - Windows + L
	public static final int hk_win_l = 2130837737;
	public static final int hk_win_l_o = 2130837738;
	public static final int hk_win_l_selector = 2130837739;
	
	//Main Win More Hotkey Bar - Ctrl + X
	public static final int hk_ctrl_x = 2130837647;
	public static final int hk_ctrl_x_o = 2130837648;
	public static final int hk_ctrl_x_selector = 2130837649;
	
	//Main Win More Hotkey Bar - Ctrl + C
	public static final int hk_ctrl_c = 2130837639;
	public static final int hk_ctrl_c_o = 2130837640;
	public static final int hk_ctrl_c_selector = 2130837641;	
	
	//Main Win More Hotkey Bar - Ctrl + V
	public static final int hk_ctrl_v = 2130837644;
	public static final int hk_ctrl_v_o = 2130837645;
	public static final int hk_ctrl_v_selector = 2130837646;
	
	//Main Win More Hotkey Bar - Keyboard Setting
	public static final int hk_kbd_setting = 2130837701;
	public static final int hk_kbd_setting_o = 2130837702;	

	//Common Hotkey
	public static final int hk_alt_f4 = 2130837606;
	/**
	 * alt_f4 (606 to 608) and ctrl_alt_del (636 to 638) are consecutive triples each, but they sit
	 * inside the ranges of hk_alt and hk_ctrl.
	 */
	public static final int hk_alt_f4_o = 2130837607;
	public static final int hk_alt_f4_selector = 2130837608;
	public static final int hk_ctrl_alt_del = 2130837636;
	public static final int hk_ctrl_alt_del_o = 2130837637;
	public static final int hk_ctrl_alt_del_selector = 2130837638;	

	/**
	 * hk_tab, hk_esc, hk_back and hk_del are each three consecutive numbers, but the four sets are
	 * far apart from one another.
	 */
	public static final int hk_tab = 2130837728;
	public static final int hk_tab_o = 2130837729;
	public static final int hk_tab_selector = 2130837730;
	public static final int hk_esc = 2130837659;
	public static final int hk_esc_o = 2130837660;
	public static final int hk_esc_selector = 2130837661;
	public static final int hk_back = 2130837611;
	public static final int hk_back_o = 2130837612;
	public static final int hk_back_selector = 2130837613;
	public static final int hk_del = 2130837650;
	public static final int hk_del_o = 2130837651;
	public static final int hk_del_selector = 2130837652;

	public static final int hk_f1 = 2130837662;
	/**
	 * hk_f1_o is 2130837675, thirteen above hk_f1 (…662). hk_f10, hk_f11, hk_f12 and hk_f1_12 take
	 * the numbers in between, so F-key values cannot be computed from the key number.
	 */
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
	 * F10 to F12 take 663 to 671 as three consecutive triples, below F2 at 677, even though they
	 * are declared after F9 at 698 to 700.
	 */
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
	 * Each arrow key set is three consecutive numbers, but in the order down 656, left 706, right
	 * 721, up 731, not in the order declared here.
	 */
	public static final int hk_up = 2130837731;
	public static final int hk_up_o = 2130837732;
	public static final int hk_up_selector = 2130837733;
	public static final int hk_down = 2130837656;
	public static final int hk_down_o = 2130837657;
	public static final int hk_down_selector = 2130837658;
	public static final int hk_left = 2130837706;
	public static final int hk_left_o = 2130837707;
	public static final int hk_left_selector = 2130837708;
	public static final int hk_right = 2130837721;
	public static final int hk_right_o = 2130837722;
	public static final int hk_right_selector = 2130837723;

    /* Guide */
    public static final int session_hint_separator_line = 2130837822;
    /**
     * The two separator lines are adjacent at 2130837822 and …823, directly below the five
     * session_hints pager values at 824 to 828.
     */
    public static final int session_hint_viewpager_separator_line = 2130837823;
	
	//Tips Trackpad
	public static final int session_hints_trackpad_gesture_pager = 2130837827;

	//Tips Gesture Switch
	public static final int session_hints_gesture_switch_pager = 2130837826;	 
	
	//Tips ControlBar Tools Host
	public static final int session_hints_controlbar_tools_host_pager = 2130837824;
	/**
	 * The host and participant pagers are one apart (…824, …825); gesture_switch, trackpad and
	 * win8 pagers follow at 826, 827 and 828.
	 */
	public static final int session_hints_controlbar_tools_participant_pager = 2130837825;

	//Tips Windws8
	public static final int session_hints_win8_gesture_pager = 2130837828;

	//Tips Switch to Trackpad Mode
	public static final int hints_hold_rightclick_invert = 2130837600;
	public static final int hints_tapdrag_drop_invert = 2130837604;
	public static final int hints_tap_leftclick_invert = 2130837603;
	public static final int hints_2drag_scroll_invert = 2130837596;
	public static final int hints_3drag_pan_invert = 2130837597;
	/**
	 * Each _viewer_only variant is one above its plain form: 3drag at 597/598, 1drag at 594/595
	 * and pinch_zoom at 601/602.
	 */
	public static final int hints_3drag_pan_invert_viewer_only = 2130837598;
	public static final int hints_1drag_pan_invert = 2130837594;
	public static final int hints_1drag_pan_invert_viewer_only = 2130837595;
	public static final int hints_pinch_zoom_invert = 2130837601;
	public static final int hints_pinch_zoom_invert_viewer_only = 2130837602;

	//Tips Drag and Drop in Trackpad Mode
	public static final int hints_drag_drop_invert = 2130837599;

    /* KeyboardSetting */
    public static final int trackpade_gesture = 2130837881;
    /**
     * The handset form is one above trackpade_gesture (…881, …882). The trackpad_settings values
     * below cover 875 to 880, in an order unlike their declared order.
     */
    public static final int trackpade_gesture_handset = 2130837882;
    public static final int trackpad_settings_mouse_layout_selected = 2130837880;
    public static final int trackpad_settings_border = 2130837876;
    public static final int trackpad_settings_group_border = 2130837878;
    public static final int trackpad_settings_content_border = 2130837877;
    public static final int trackpad_settings_back = 2130837875;
    /**
     * trackpad_settings_help (…879) falls between group_border (…878) and mouse_layout_selected
     * (…880); back (…875) is the lowest of the keyboard-settings group.
     */
    public static final int trackpad_settings_help = 2130837879;

}
