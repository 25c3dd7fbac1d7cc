/*
 * Declares named int constants and nothing else: every field is a public static final int set from
 * a literal, with no methods and no instance state, so other code only reads them by name. Each
 * one is a compile-time constant, so javac copies its number into every class that reads it, and
 * changing a number here needs those classes recompiled too. Fields are grouped by name prefix
 * rather than sorted by value, so neighbours in the source are often far apart in value, and
 * declaration order says nothing about numeric order.
 */
package com.galsario.cobrowser;

/**
 * The class declares no constructor, so Java gives it a public no-argument one. An instance would
 * carry nothing, so callers reach the fields through the class name.
 */
public final class IdResources {
    /**
     * Because each initialiser is a constant expression, these fields can serve as case labels in
     * a switch. If two fields used in the same switch held the same number, that switch would fail
     * to compile, so renumbering a value here can break code far away.
     */
    public static final int acknowledgement = 2131165230;
    public static final int api_addr = 2131165211;
    public static final int api_addr_title = 2131165210;
    public static final int bookmark_edit_address = 2131165207;
    public static final int bookmark_edit_name = 2131165206;
    /**
     * button_one, button_two and button_three hold 2131165345, 2131165346 and 2131165347. The
     * source lists button_three before button_two, so go by the number, not the position, when
     * their order matters.
     */
    public static final int button_one = 2131165345;
    public static final int button_three = 2131165347;
    public static final int button_two = 2131165346;
    /**
     * choices_trackpadmode, choices_gesturemode and choices_win8 hold 2131165319, 2131165320 and
     * 2131165321, directly after session_gesturemode_choices at 2131165318. The source lists
     * choices_gesturemode after choices_trackpadmode even though its value is larger.
     */
    public static final int choices_gesturemode = 2131165320;
    public static final int choices_trackpadmode = 2131165319;
    public static final int choices_win8 = 2131165321;
    public static final int controlicon_control = 2131165314;
    public static final int controlicon_keyboard = 2131165315;
    public static final int controlicon_trackpad_settings = 2131165313;
    public static final int controlpanel_close = 2131165311;
    public static final int controlpanel_disconnect = 2131165298;
    public static final int controlpanel_grab_control = 2131165300;
    public static final int controlpanel_hints = 2131165301;
    public static final int controlpanel_layout = 2131165296;
    public static final int controlpanel_lock_orientation = 2131165302;
    public static final int controlpanel_monitor = 2131165303;
    public static final int controlpanel_mute = 2131165306;
    public static final int controlpanel_scroll = 2131165304;
    public static final int controlpanel_trackpad = 2131165305;
    public static final int controlpanelicon_layout = 2131165312;
    public static final int controlpanel_stop_sharing = 2131165299;
    /**
     * Despite its upper-case name, this is a plain int constant like its neighbours. Its value,
     * 2131165189, falls between hybrid (2131165188) and first_logo (2131165190), far from where it
     * is declared.
     */
    public static final int STREAMER_SERVICE_STATUS_NOTIFICATION = 2131165189;
    public static final int create_account = 2131165228;
    public static final int create_button = 2131165215;
    public static final int create_email = 2131165212;
    public static final int create_error_message = 2131165209;
    public static final int create_password = 2131165213;
    public static final int create_password_confirm = 2131165214;
    public static final int email_text = 2131165218;
    public static final int first_logo = 2131165190;
    public static final int forget_error_message = 2131165217;
    public static final int fragment_panel = 2131165229;
    public static final int frame_item_container = 2131165326;
    public static final int frame_item_title = 2131165325;
    public static final int gesture_table = 2131165231;
    public static final int have_account = 2131165216;
    public static final int help_learn_more_link = 2131165220;
    public static final int hint_button = 2131165324;
    public static final int hint_checkbox = 2131165323;
    public static final int hint_content = 2131165327;
    public static final int hint_img = 2131165328;
    /**
     * hint_img1 to hint_img6 run consecutively from 2131165232 to 2131165237, so hint_img1 + (n -
     * 1) gives hint_imgn for n from 1 to 6. hint_img (2131165328) and hints_img (2131165322) are
     * separate values outside that run.
     */
    public static final int hint_img1 = 2131165232;
    public static final int hint_img2 = 2131165233;
    public static final int hint_img3 = 2131165234;
    public static final int hint_img4 = 2131165235;
    public static final int hint_img5 = 2131165236;
    public static final int hint_img6 = 2131165237;
    public static final int hints_img = 2131165322;
    public static final int hotkeybar_combo = 2131165249;
    public static final int hotkeybar_common = 2131165238;
    public static final int hotkeybar_direction = 2131165287;
    public static final int hotkeybar_function = 2131165263;
    public static final int hybrid = 2131165188;
    public static final int imageLButton = 2131165358;
    public static final int imageRButton = 2131165359;
    public static final int key_alt_or_opt = 2131165241;
    public static final int key_alt_f4 = 2131165253;
    public static final int key_cmd = 2131165242;
    /**
     * The key_cmd_ values are split into two runs. key_cmd_d and key_cmd_l are 2131165254 and
     * 2131165255, next to key_alt_f4 and key_ctrl_alt_del. key_cmd_c, v, x, z, grave, q and w take
     * 2131165278 through 2131165284 in that order, not in the order they are declared.
     */
    public static final int key_cmd_c = 2131165278;
    public static final int key_cmd_q = 2131165283;
    public static final int key_cmd_d = 2131165254;
    public static final int key_cmd_grave = 2131165282;
    public static final int key_cmd_l = 2131165255;
    public static final int key_cmd_v = 2131165279;
    public static final int key_cmd_w = 2131165284;
    public static final int key_cmd_x = 2131165280;
    public static final int key_cmd_z = 2131165281;
    public static final int key_combo_back = 2131165257;
    public static final int key_common_more = 2131165246;
    public static final int key_ctrl = 2131165240;
    public static final int key_ctrl_alt_del = 2131165256;
    public static final int key_ctrl_c = 2131165250;
    public static final int key_ctrl_v = 2131165251;
    public static final int key_ctrl_x = 2131165252;
    public static final int key_del = 2131165245;
    public static final int key_direction = 2131165286;
    public static final int key_direction_back = 2131165288;
    public static final int key_down = 2131165261;
    public static final int key_esc = 2131165243;
    /**
     * The function-key values are not one run. key_f1 to key_f6 are 2131165264 to 2131165269,
     * key_function_back takes 2131165270, and key_f7 to key_f12 are 2131165271 to 2131165276. So
     * key_f1 + 6 gives key_function_back, not key_f7, and code should pick these by name or from a
     * table, not by arithmetic.
     */
    public static final int key_f1 = 2131165264;
    public static final int key_f10 = 2131165274;
    public static final int key_f11 = 2131165275;
    public static final int key_f12 = 2131165276;
    public static final int key_f2 = 2131165265;
    public static final int key_f3 = 2131165266;
    public static final int key_f4 = 2131165267;
    public static final int key_f5 = 2131165268;
    public static final int key_f6 = 2131165269;
    public static final int key_f7 = 2131165271;
    public static final int key_f8 = 2131165272;
    public static final int key_f9 = 2131165273;
    public static final int key_function = 2131165262;
    public static final int key_function_back = 2131165270;
    public static final int key_keyboard = 2131165248;
    public static final int key_left = 2131165258;
    public static final int key_right = 2131165259;
    public static final int key_settings = 2131165247;
    public static final int key_shift = 2131165239;
    public static final int key_tab_mac = 2131165277;
    public static final int key_tab = 2131165244;
    public static final int key_opt_cmd_esc = 2131165285;
    public static final int key_up = 2131165260;
    public static final int login_api_addr = 2131165223;
    public static final int login_api_addr_title = 2131165222;
    public static final int login_button = 2131165226;
    public static final int login_email = 2131165224;
    public static final int login_error_message = 2131165221;
    public static final int login_password = 2131165225;
    public static final int main_content_frame = 2131165192;
    public static final int main_drawer_layout = 2131165191;
    public static final int main_drawer_list = 2131165195;
    public static final int main_fullbar = 2131165196;
    public static final int main_fullbar_close_icon = 2131165199;
    public static final int main_fullbar_edittext = 2131165198;
    public static final int main_fullbar_join_icon = 2131165201;
    public static final int main_fullbar_overflow = 2131165202;
    public static final int main_fullbar_share_icon = 2131165200;
    /**
     * main_menu_navi, menu_back_id, menu_forward_id, menu_bookmark_id, main_menu_set_homepage and
     * main_menu_settings hold 2131165382 to 2131165387 in that value order. The run mixes two name
     * prefixes that the source declares apart.
     */
    public static final int main_menu_navi = 2131165382;
    public static final int main_menu_set_homepage = 2131165386;
    public static final int main_menu_settings = 2131165387;
    public static final int main_progressbar = 2131165194;
    public static final int main_webview = 2131165193;
    public static final int meeting_join_btn = 2131165293;
    public static final int meeting_join_code_text = 2131165291;
    public static final int meeting_join_host_text = 2131165290;
    public static final int meeting_join_host_title = 2131165289;
    public static final int meeting_join_name_text = 2131165292;
    public static final int menu_item_icon = 2131165295;
    public static final int menu_item_text = 2131165294;
    public static final int menu_back_id = 2131165383;
    public static final int menu_bookmark_id = 2131165385;
    public static final int menu_forward_id = 2131165384;
    /**
     * none, normal, satellite, terrain and hybrid are the five lowest values in the class,
     * 2131165184 through 2131165188, although the source declares them far apart.
     */
    public static final int none = 2131165184;
    public static final int normal = 2131165185;
    public static final int oobe_button = 2131165205;
    public static final int oobe_indicator_layout = 2131165204;
    public static final int oobe_view_pager = 2131165203;
    public static final int page_indicator = 2131165357;
    public static final int page_next = 2131165356;
    public static final int prefCheckbox = 2131165344;
    public static final int page_previous = 2131165352;
    public static final int participant_index = 2131165342;
    public static final int participant_name_control = 2131165343;
    public static final int prefSummary = 2131165339;
    public static final int prefTitle = 2131165338;
    public static final int pref_list = 2131165329;
    public static final int prompt_streamer_resolution_exceeded_checkbox = 2131165317;
    public static final int prompt_streamer_resolution_exceeded_content = 2131165316;
    public static final int pwd_forgot = 2131165227;
    public static final int satellite = 2131165186;
    public static final int scrollpanel = 2131165297;
    public static final int scrollpanel_indicator_next = 2131165310;
    public static final int scrollpanel_indicator_previous = 2131165309;
    public static final int scrollpanel_next_shadow = 2131165308;
    public static final int scrollpanel_previous_shadow = 2131165307;
    public static final int send_btn = 2131165219;
    public static final int session_gesturemode_choices = 2131165318;
    public static final int session_manager_code = 2131165336;
    public static final int session_manager_code_layout = 2131165335;
    public static final int session_manager_free_upgrade = 2131165334;
    public static final int session_manager_indicator_switch = 2131165340;
    public static final int session_manager_layout = 2131165330;
    public static final int session_manager_participants = 2131165341;
    public static final int session_manager_share_desc = 2131165337;
    public static final int session_manager_share_pause_btn = 2131165332;
    public static final int session_manager_share_title = 2131165331;
    public static final int session_manager_switch = 2131165333;
    public static final int settings_connect_account = 2131165388;
    public static final int settings_disconnect_account = 2131165389;
    public static final int terrain = 2131165187;
    public static final int title = 2131165351;
    public static final int title_bg = 2131165197;
    public static final int title_panel = 2131165208;
    /**
     * IdResources.trackpad and LayoutResources.trackpad share a name but hold 2131165348 and
     * 2130903088. If both are statically imported, the simple name is ambiguous, so qualify it
     * with its class.
     */
    public static final int trackpad = 2131165348;
    public static final int trackpad_cursor_image = 2131165350;
    public static final int trackpad_mouse_layout_indicator = 2131165372;
    public static final int trackpad_pad = 2131165349;
    public static final int trackpad_page_gesture = 2131165354;
    public static final int trackpad_page_switch = 2131165355;
    public static final int trackpad_settings_acceleration = 2131165366;
    public static final int trackpad_settings_command_back = 2131165361;
    public static final int trackpad_settings_command_help = 2131165362;
    public static final int trackpad_settings_dialog = 2131165360;
    public static final int trackpad_settings_dialog_content = 2131165363;
    /**
     * Page 1 and page 2 hold 2131165364 and 2131165373, nine apart. Between them sit the
     * sensitivity, acceleration, transparency and mouse-button-position constants and
     * trackpad_mouse_layout_indicator.
     */
    public static final int trackpad_settings_dialog_page_1 = 2131165364;
    public static final int trackpad_settings_dialog_page_2 = 2131165373;
    public static final int trackpad_settings_mouse_button_position = 2131165371;
    public static final int trackpad_settings_mouse_button_position_title = 2131165370;
    /**
     * trackpad_settings_mouse_layout1 to trackpad_settings_mouse_layout5 are consecutive,
     * 2131165374 to 2131165378, so layout1 + (n - 1) reaches layout n for n from 1 to 5.
     */
    public static final int trackpad_settings_mouse_layout1 = 2131165374;
    public static final int trackpad_settings_mouse_layout2 = 2131165375;
    public static final int trackpad_settings_mouse_layout3 = 2131165376;
    public static final int trackpad_settings_mouse_layout4 = 2131165377;
    public static final int trackpad_settings_mouse_layout5 = 2131165378;
    public static final int trackpad_settings_sensitivity = 2131165365;
    public static final int trackpad_settings_transparency = 2131165369;
    public static final int trackpad_settings_transparency_group = 2131165368;
    public static final int trackpad_settings_transparency_group_title = 2131165367;
    /**
     * viewpagerHeader, viewpager and viewpagerFooter hold 2131165379, 2131165380 and 2131165381.
     * The header comes first by value even though it is declared last.
     */
    public static final int ViewFlipper01 = 2131165353;
    public static final int viewpager = 2131165380;
    public static final int viewpagerFooter = 2131165381;
    public static final int viewpagerHeader = 2131165379;
}
