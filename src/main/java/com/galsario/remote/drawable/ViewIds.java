/*
 * Holds int constants naming individual views: control panel buttons and icons, pager parts, the
 * hotkey bars and each key on them, hint images, preference rows, scroll-panel shadows and
 * indicators, and the trackpad with its settings dialog. All fields are compile-time constants, so
 * the compiler inlines them into every reader, and a changed value needs those readers recompiled.
 * Several names also appear in LayoutIds or StringIds with other numbers, so the class a constant
 * is read from matters.
 */
package com.galsario.remote.drawable;

/**
 * Final, holding only static constants and no per-instance state.
 */
public final class ViewIds {

    public static final int controlpanel_layout = 2131165296;
    public static final int gesture_table = 2131165231;

    /**
     * The six hint images run one apart, 2131165232 to 2131165237, in suffix order.
     */
    public static final int hint_img1 = 2131165232;
    public static final int hint_img2 = 2131165233;
    public static final int hint_img3 = 2131165234;
    public static final int hint_img4 = 2131165235;
    public static final int hint_img5 = 2131165236;
    public static final int hint_img6 = 2131165237;

    public static final int controlpanelicon_layout = 2131165312;
    public static final int controlicon_trackpad_settings = 2131165313;
    public static final int controlicon_control = 2131165314;
    public static final int controlicon_keyboard = 2131165315;

    /**
     * Control panel buttons run consecutively from 2131165298 for disconnect to 2131165306 for
     * mute; close jumps to 2131165311, and the four scroll-panel shadow and indicator ids fill the
     * gap from 2131165307 to 2131165310.
     */
    public static final int controlpanel_disconnect = 2131165298;
    public static final int controlpanel_stop_sharing = 2131165299;
    public static final int controlpanel_grab_control = 2131165300;
    public static final int controlpanel_hints = 2131165301;
    public static final int controlpanel_lock_orientation = 2131165302;
    public static final int controlpanel_monitor = 2131165303;
    public static final int controlpanel_scroll = 2131165304;
    public static final int controlpanel_trackpad = 2131165305;
    public static final int controlpanel_mute = 2131165306;
    public static final int controlpanel_close = 2131165311;

    /**
     * The pager header, body and footer are 2131165379, 2131165380 and 2131165381, so in value
     * order the header comes first, then the pager, then the footer, unlike the declaration order.
     */
    public static final int viewpager = 2131165380;
    public static final int viewpagerHeader = 2131165379;
    public static final int viewpagerFooter = 2131165381;

    public static final int page_indicator = 2131165357;
    public static final int page_next = 2131165356;
    public static final int page_previous = 2131165352;

    /**
     * Each hotkey bar is followed by its keys: the common bar is 2131165238 and its ten keys run
     * from 2131165239 to 2131165248.
     */
    public static final int hotkeybar_common = 2131165238;
    public static final int key_shift = 2131165239;
    public static final int key_ctrl = 2131165240;
    public static final int key_alt_or_opt = 2131165241;
    public static final int key_cmd = 2131165242;
    public static final int key_esc = 2131165243;
    public static final int key_tab = 2131165244;
    public static final int key_del = 2131165245;
    public static final int key_common_more = 2131165246;
    public static final int key_settings = 2131165247;
    public static final int key_keyboard = 2131165248;
    /**
     * The combo bar, 2131165249, precedes its eight keys at 2131165250 to 2131165257, which end
     * with key_combo_back.
     */
    public static final int hotkeybar_combo = 2131165249;
    public static final int key_ctrl_c = 2131165250;
    public static final int key_ctrl_v = 2131165251;
    public static final int key_ctrl_x = 2131165252;
    public static final int key_alt_f4 = 2131165253;
    public static final int key_cmd_d = 2131165254;
    public static final int key_cmd_l = 2131165255;
    public static final int key_ctrl_alt_del = 2131165256;
    public static final int key_combo_back = 2131165257;
    /**
     * Direction ids are split: hotkeybar_direction, key_direction and key_direction_back sit at
     * 2131165286 to 2131165288, while the four arrow keys take 2131165258 to 2131165261, just
     * after the combo keys.
     */
    public static final int hotkeybar_direction = 2131165287;
    public static final int key_direction = 2131165286;
    public static final int key_direction_back = 2131165288;
    public static final int key_left = 2131165258;
    public static final int key_right = 2131165259;
    public static final int key_up = 2131165260;
    public static final int key_down = 2131165261;
    public static final int hotkeybar_function = 2131165263;
    public static final int key_function = 2131165262;
    public static final int key_function_back = 2131165270;
    /**
     * Function keys are not one run: F1 to F6 are 2131165264 to 2131165269, key_function_back
     * takes 2131165270, and F7 to F12 continue at 2131165271 to 2131165276, so key_f1 plus 6 gives
     * 2131165270, which is key_function_back rather than key_f7.
     */
    public static final int key_f1 = 2131165264;
    public static final int key_f2 = 2131165265;
    public static final int key_f3 = 2131165266;
    public static final int key_f4 = 2131165267;
    public static final int key_f5 = 2131165268;
    public static final int key_f6 = 2131165269;
    public static final int key_f7 = 2131165271;
    public static final int key_f8 = 2131165272;
    public static final int key_f9 = 2131165273;
    public static final int key_f10 = 2131165274;
    public static final int key_f11 = 2131165275;
    public static final int key_f12 = 2131165276;
    /**
     * The keys from key_tab_mac to key_opt_cmd_esc run from 2131165277 to 2131165285, right after
     * F12.
     */
    public static final int key_tab_mac = 2131165277;
    public static final int key_cmd_c = 2131165278;
    public static final int key_cmd_v = 2131165279;
    public static final int key_cmd_x = 2131165280;
    public static final int key_cmd_z = 2131165281;
    public static final int key_cmd_grave = 2131165282;
    public static final int key_cmd_q = 2131165283;
    public static final int key_cmd_w = 2131165284;
    public static final int key_opt_cmd_esc = 2131165285;

    public static final int pref_list = 2131165329;

    public static final int scrollpanel_previous_shadow = 2131165307;
    public static final int scrollpanel_next_shadow = 2131165308;
    public static final int scrollpanel_indicator_previous = 2131165309;
    public static final int scrollpanel_indicator_next = 2131165310;

    public static final int title = 2131165351;

    /**
     * Hint frame ids run from 2131165322 to 2131165328 in the order hints_img, hint_checkbox,
     * hint_button, frame_item_title, frame_item_container, hint_content, hint_img.
     */
    public static final int hints_img = 2131165322;
    public static final int hint_content = 2131165327;
    public static final int hint_img = 2131165328;

    public static final int hint_checkbox = 2131165323;
    public static final int hint_button = 2131165324;
    public static final int frame_item_title = 2131165325;
    public static final int frame_item_container = 2131165326;

    public static final int choices_trackpadmode = 2131165319;
    public static final int choices_gesturemode = 2131165320;
    public static final int choices_win8 = 2131165321;
    public static final int session_gesturemode_choices = 2131165318;
    public static final int prompt_streamer_resolution_exceeded_content = 2131165316;
    public static final int prompt_streamer_resolution_exceeded_checkbox = 2131165317;

    public static final int trackpad_pad = 2131165349;
    public static final int trackpad_cursor_image = 2131165350;
    public static final int ViewFlipper01 = 2131165353;
    public static final int trackpad_page_switch = 2131165355;
    public static final int trackpad_page_gesture = 2131165354;

    public static final int imageLButton = 2131165358;
    public static final int imageRButton = 2131165359;

    public static final int scrollpanel = 2131165297;
    public static final int trackpad = 2131165348;

    /**
     * Settings dialog ids start at trackpad_settings_dialog, 2131165360; page 1 is 2131165364 and
     * page 2 is 2131165373, with the sensitivity, acceleration, transparency and
     * mouse-button-position ids between them, and the five mouse layouts after page 2 at
     * 2131165374 to 2131165378.
     */
    public static final int trackpad_settings_dialog_page_1 = 2131165364;
    public static final int trackpad_settings_dialog_page_2 = 2131165373;

    public static final int trackpad_settings_command_help = 2131165362;
    public static final int trackpad_settings_dialog = 2131165360;
    public static final int trackpad_settings_command_back = 2131165361;

    public static final int trackpad_settings_transparency = 2131165369;
    public static final int trackpad_settings_transparency_group = 2131165368;
    public static final int trackpad_settings_transparency_group_title = 2131165367;
    public static final int trackpad_settings_sensitivity = 2131165365;
    public static final int trackpad_settings_acceleration = 2131165366;
    public static final int trackpad_settings_dialog_content = 2131165363;

    public static final int trackpad_settings_mouse_button_position_title = 2131165370;
    public static final int trackpad_settings_mouse_button_position = 2131165371;
    public static final int trackpad_mouse_layout_indicator = 2131165372;
    public static final int trackpad_settings_mouse_layout1 = 2131165374;
    public static final int trackpad_settings_mouse_layout2 = 2131165375;
    public static final int trackpad_settings_mouse_layout3 = 2131165376;
    public static final int trackpad_settings_mouse_layout4 = 2131165377;
    public static final int trackpad_settings_mouse_layout5 = 2131165378;

    /**
     * The preference row parts are not in declaration order: title is 2131165338, summary
     * 2131165339 and checkbox 2131165344.
     */
    public static final int prefCheckbox = 2131165344;
    public static final int prefSummary = 2131165339;
    public static final int prefTitle = 2131165338;
}
