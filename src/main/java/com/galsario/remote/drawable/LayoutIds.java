/*
 * Holds compile-time int constants that name layouts, grouped by feature: the hotkey panels, the
 * session control panel and its dialogs, the trackpad and its five mouse panels, the hint-screen
 * frames and pagers, settings list items and gesture tables. Each field is static final with a
 * constant initializer, so the Java compiler copies the value into every class that reads it. A
 * changed value here therefore takes effect only after those classes are recompiled too. Values
 * are distinct but do not follow declaration order.
 */
package com.galsario.remote.drawable;

/**
 * Final, so it cannot be subclassed; its implicit public constructor still exists, but an instance
 * carries no state of its own.
 */
public final class LayoutIds {
    public static final int hotkey_panel = 2130903059;
    public static final int hotkey_panel_mac = 2130903060;

    public static final int session_controlpanel = 2130903063;
    public static final int session_controlpanel_icon = 2130903064;
    public static final int session_dialog_streamer_resolution_exceeded = 2130903065;

    public static final int session_gesturemode_choice_list = 2130903066;

    public static final int trackpad = 2130903088;
    /**
     * The five mouse panel values run one apart, 2130903090 to 2130903094, matching suffixes 1 to
     * 5; trackpad_hints, at 2130903089, sits just below that run although it is declared after it.
     */
    public static final int trackpad_mousepanel_1 = 2130903090;
    public static final int trackpad_mousepanel_2 = 2130903091;
    public static final int trackpad_mousepanel_3 = 2130903092;
    public static final int trackpad_mousepanel_4 = 2130903093;
    public static final int trackpad_mousepanel_5 = 2130903094;
    public static final int trackpad_hints = 2130903089;
    
    public static final int session_hints_frame_header = 2130903074;
    public static final int session_hints_frame_footer = 2130903073;
    public static final int session_hints_frame_item = 2130903075;
    public static final int session_hints_trackpad_gesture_pager = 2130903078;
    public static final int session_hints_gesture_switch_pager = 2130903076;
    public static final int session_hints_win8_gesture_pager = 2130903080;
    public static final int session_hints_controlbar_tools_host_pager = 2130903067;
    public static final int session_hints_controlbar_tools_participant_pager = 2130903068;
    public static final int session_hints_desktop_gesture_tablet_pager = 2130903070;
    public static final int session_hints_desktop_gesture_handset_pager = 2130903069;
    public static final int session_hints_desktop_gesture_viewer_only_tablet_pager = 2130903072;
    public static final int session_hints_desktop_gesture_viewer_only_handset_pager = 2130903071;

    public static final int viewpager_indicator_layout = 2130903097;
    
    public static final int settings_general_list_item = 2130903085;
    public static final int settings_general_list_nosummary_item = 2130903086;

    public static final int gesture_table_tablet_invert = 2130903056;
    public static final int gesture_table_handset_invert = 2130903055;
    public static final int gesture_viewer_only_table_tablet_invert = 2130903058;
    public static final int gesture_viewer_only_table_handset_invert = 2130903057;

    public static final int session_hints_trackpad_gesture = 2130903077;
    public static final int session_hints_trackpad_switch = 2130903079;

    public static final int session_kbd_settings = 2130903081;

    public static final int trackpad_settings = 2130903095;

    public static final int viewpage_main_base = 2130903096;
}
