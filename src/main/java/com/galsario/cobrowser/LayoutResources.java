/*
 * Names 58 int constants whose values are all distinct and fill 2130903040 through 2130903097 with
 * no gap. It has no methods or state, and each value is inlined into the classes that read it, so
 * renumbering one needs those classes recompiled. Declaration order mostly follows value, with a
 * few exceptions noted below.
 */
package com.galsario.cobrowser;

public final class LayoutResources {
    public static final int activity_first = 2130903040;
    public static final int activity_main = 2130903041;
    public static final int activity_main_custom_actionbar = 2130903042;
    public static final int activity_oobe = 2130903043;
    public static final int fragment_bookmark_add = 2130903044;
    public static final int fragment_create = 2130903045;
    public static final int fragment_forgot_pwd = 2130903046;
    public static final int fragment_help_howto_join = 2130903047;
    public static final int fragment_help_howto_share = 2130903048;
    public static final int fragment_help_icons = 2130903049;
    public static final int fragment_login = 2130903050;
    public static final int fragment_oobe_1st = 2130903051;
    public static final int fragment_oobe_2nd = 2130903052;
    public static final int fragment_oobe_3rd = 2130903053;
    public static final int fragment_settings_acknowledgement = 2130903054;
    public static final int gesture_table_handset_invert = 2130903055;
    public static final int gesture_table_tablet_invert = 2130903056;
    public static final int gesture_viewer_only_table_handset_invert = 2130903057;
    public static final int gesture_viewer_only_table_tablet_invert = 2130903058;
    public static final int hotkey_panel = 2130903059;
    public static final int hotkey_panel_mac = 2130903060;
    public static final int meeting_join = 2130903061;
    public static final int menu_item = 2130903062;
    /**
     * three_button_menu_item is 2130903087, not the value after menu_item (2130903062);
     * session_controlpanel on the next line takes 2130903063.
     */
    public static final int three_button_menu_item = 2130903087;
    public static final int session_controlpanel = 2130903063;
    public static final int session_controlpanel_icon = 2130903064;
    public static final int session_dialog_streamer_resolution_exceeded = 2130903065;
    public static final int session_gesturemode_choice_list = 2130903066;
    public static final int session_hints_controlbar_tools_host_pager = 2130903067;
    public static final int session_hints_controlbar_tools_participant_pager = 2130903068;
    public static final int session_hints_desktop_gesture_handset_pager = 2130903069;
    public static final int session_hints_desktop_gesture_tablet_pager = 2130903070;
    public static final int session_hints_desktop_gesture_viewer_only_handset_pager = 2130903071;
    public static final int session_hints_desktop_gesture_viewer_only_tablet_pager = 2130903072;
    public static final int session_hints_frame_footer = 2130903073;
    public static final int session_hints_frame_header = 2130903074;
    public static final int session_hints_frame_item = 2130903075;
    public static final int session_hints_gesture_switch_pager = 2130903076;
    public static final int session_hints_trackpad_gesture = 2130903077;
    public static final int session_hints_trackpad_gesture_pager = 2130903078;
    public static final int session_hints_trackpad_switch = 2130903079;
    public static final int session_hints_win8_gesture_pager = 2130903080;
    public static final int session_kbd_settings = 2130903081;
    public static final int session_manager = 2130903082;
    public static final int session_manager_participant = 2130903083;
    public static final int session_manager_participant_header = 2130903084;
    /**
     * viewpager_indicator_layout holds the highest value, 2130903097, though it is declared before
     * settings_general_list_item at 2130903085.
     */
    public static final int viewpager_indicator_layout = 2130903097;
    public static final int settings_general_list_item = 2130903085;
    public static final int settings_general_list_nosummary_item = 2130903086;
    public static final int trackpad = 2130903088;
    public static final int trackpad_hints = 2130903089;
    /**
     * trackpad_mousepanel_1 to trackpad_mousepanel_5 are 2130903090 to 2130903094, so
     * trackpad_mousepanel_1 + (n - 1) reaches panel n for n from 1 to 5.
     */
    public static final int trackpad_mousepanel_1 = 2130903090;
    public static final int trackpad_mousepanel_2 = 2130903091;
    public static final int trackpad_mousepanel_3 = 2130903092;
    public static final int trackpad_mousepanel_4 = 2130903093;
    public static final int trackpad_mousepanel_5 = 2130903094;
    public static final int trackpad_settings = 2130903095;
    public static final int viewpage_main_base = 2130903096;
}
