/*
 * Holds a fixed table of named integer constants, one per text entry, grouped by name prefix
 * (about, bookmark, login, settings, trackpad and so on). Code elsewhere refers to an entry by
 * field name, never by number, so the numbers here are the only link between a name and its value.
 * Every value falls between 2131230720 and 2131230961. Fields are listed mostly by name, but their
 * numeric values follow a different grouping, so order in the file says little about order by
 * value.
 */
package com.galsario.cobrowser;

/**
 * Every field is a static final int set to a literal, so each one is a compile-time constant:
 * javac copies the number into each class that reads it. Changing a value here only reaches other
 * classes when they are recompiled too. The same property lets these fields serve as switch case
 * labels, where two fields with equal values in one switch would stop compilation.
 */
public final class StringResourceIds {
    /**
     * The about entries take the eleven values 2131230951 to 2131230961, the top of the whole
     * table. By value they run category title, app summary, version, build, acknowledgements,
     * terms, then the three contact entries, not the alphabetical order shown.
     */
    public static final int about_acknowledgements = 2131230957;
    public static final int about_app_summary = 2131230952;
    public static final int about_build_summary = 2131230956;
    public static final int about_build_title = 2131230955;
    public static final int about_category_title = 2131230951;
    public static final int about_contact_us_subject = 2131230961;
    public static final int about_contact_us_summary = 2131230960;
    public static final int about_contact_us_title = 2131230959;
    public static final int about_tos = 2131230958;
    public static final int about_version_summary = 2131230954;
    public static final int about_version_title = 2131230953;

    /**
     * app_galsario (2131230810) has a lower id than app_name (2131230816) although it is listed
     * last in this group. Anything that walks ids by range cannot rely on file order.
     */
    public static final int app_full_name = 2131230817;
    /**
     * The free variant directly follows app_full_name by value (2131230817, 2131230818), so the
     * two full names stay adjacent.
     */
    public static final int app_full_name_free = 2131230818;
    public static final int app_name = 2131230816;
    public static final int app_galsario = 2131230810;

    /**
     * Six auth entries fill 2131230740 to 2131230745. The last one listed,
     * auth_client_using_bad_version_title, holds the lowest value of the group.
     */
    public static final int auth_client_needs_enabling_title = 2131230741;
    public static final int auth_client_needs_installation_title = 2131230742;
    public static final int auth_client_needs_update_title = 2131230743;
    public static final int auth_client_play_services_err_notification_msg = 2131230744;
    public static final int auth_client_requested_by_msg = 2131230745;
    public static final int auth_client_using_bad_version_title = 2131230740;

    /**
     * Bookmark entries fill ten values, 2131230864 to 2131230873. By value they follow the form
     * layout: name and hint, address and hint, folder, the add and edit titles, then save, cancel
     * and remove.
     */
    public static final int bookmark_address = 2131230866;
    public static final int bookmark_address_hint = 2131230867;
    public static final int bookmark_button_cancel = 2131230872;
    public static final int bookmark_button_remove = 2131230873;
    public static final int bookmark_button_save = 2131230871;
    public static final int bookmark_folder = 2131230868;
    public static final int bookmark_name = 2131230864;
    public static final int bookmark_name_hint = 2131230865;
    public static final int bookmark_title_add = 2131230869;
    public static final int bookmark_title_edit = 2131230870;

    /**
     * button_stay (2131230776) is one below button_leave (2131230777), so by value the stay choice
     * comes first.
     */
    public static final int button_leave = 2131230777;
    public static final int button_stay = 2131230776;

    /**
     * cancel_button belongs with ok_button (2131230772), continue_button (2131230774) and
     * close_button (2131230775). The four generic labels fill 2131230772 to 2131230775, though
     * they are listed far apart.
     */
    public static final int cancel_button = 2131230773;
    /**
     * Classroom entries fill 2131230802 to 2131230807, starting with the two input hints and
     * ending with the meeting code and peer name labels.
     */
    public static final int classroom_join_session_btn = 2131230805;
    public static final int classroom_join_session_code_hint = 2131230802;
    public static final int classroom_join_session_info = 2131230804;
    public static final int classroom_join_session_nickname_hint = 2131230803;
    public static final int classroom_meeting_code = 2131230806;
    public static final int classroom_meeting_peer_name = 2131230807;
    public static final int close_button = 2131230775;

    /**
     * This group, together with the two sign-in button entries, covers 2131230720 to 2131230739.
     * Its install title holds 2131230720, the lowest value in the class. The update button
     * (2131230737) is separated by value from the update title and text (2131230727, 2131230728).
     */
    public static final int common_google_play_services_enable_button = 2131230726;
    public static final int common_google_play_services_enable_text = 2131230725;
    public static final int common_google_play_services_enable_title = 2131230724;
    public static final int common_google_play_services_install_button = 2131230723;
    public static final int common_google_play_services_install_text_phone = 2131230721;
    public static final int common_google_play_services_install_text_tablet = 2131230722;
    public static final int common_google_play_services_install_title = 2131230720;
    public static final int common_google_play_services_invalid_account_text = 2131230732;
    public static final int common_google_play_services_invalid_account_title = 2131230731;
    public static final int common_google_play_services_network_error_text = 2131230730;
    public static final int common_google_play_services_network_error_title = 2131230729;
    public static final int common_google_play_services_unknown_issue = 2131230733;
    public static final int common_google_play_services_unsupported_date_text = 2131230736;
    public static final int common_google_play_services_unsupported_text = 2131230735;
    public static final int common_google_play_services_unsupported_title = 2131230734;
    public static final int common_google_play_services_update_button = 2131230737;
    public static final int common_google_play_services_update_text = 2131230728;
    public static final int common_google_play_services_update_title = 2131230727;
    public static final int common_signin_button_text = 2131230738;
    public static final int common_signin_button_text_long = 2131230739;


    /**
     * Conf entries fill 2131230919 to 2131230929. The account category title (2131230921) falls
     * between the account actions and the api address entries, not at the start of the range.
     */
    public static final int conf_action_connect_account = 2131230919;
    public static final int conf_action_disconnect_account = 2131230920;
    public static final int conf_api_addr = 2131230922;
    public static final int conf_api_addr_summary = 2131230923;
    public static final int conf_api_addr_summary_empty = 2131230924;
    public static final int conf_category_account = 2131230921;
    public static final int conf_enable_keep_screen_on = 2131230928;
    public static final int conf_enable_keep_screen_on_summary = 2131230929;
    public static final int conf_spid = 2131230925;
    public static final int conf_spid_summary = 2131230926;
    public static final int conf_spid_summary_empty = 2131230927;

    /**
     * The four connection-state entries fill 2131230778 to 2131230781, directly after
     * button_leave. By value connecting comes first, then failed, reject and busy.
     */
    public static final int connect_busy = 2131230781;
    public static final int connect_failed = 2131230779;
    public static final int connect_reject = 2131230780;
    public static final int connecting = 2131230778;
    public static final int continue_button = 2131230774;

    /**
     * Crash entries fill 2131230811 to 2131230815, which sits inside the app group's span, between
     * app_galsario (2131230810) and app_name (2131230816).
     */
    public static final int crash_dialog_comment_prompt = 2131230814;
    public static final int crash_dialog_ok_toast = 2131230815;
    public static final int crash_dialog_text = 2131230813;
    public static final int crash_dialog_title = 2131230812;
    public static final int crash_toast_text = 2131230811;

    /**
     * Create-account entries span 2131230846 to 2131230858. The create_hint entries (2131230850 to
     * 2131230852) fall inside that span, so the two name prefixes do not split the values into
     * separate ranges.
     */
    public static final int create_account_accept_tos = 2131230858;
    public static final int create_account_button = 2131230847;
    public static final int create_account_confirm_pwd = 2131230849;
    public static final int create_account_err_title = 2131230855;
    public static final int create_account_have_account_link = 2131230857;
    public static final int create_account_link = 2131230853;
    public static final int create_account_progress = 2131230854;
    public static final int create_account_pwd_tips = 2131230848;
    public static final int create_account_success_text = 2131230856;
    public static final int create_account_title = 2131230846;

    public static final int create_hint_email_addr = 2131230850;
    public static final int create_hint_mismatch = 2131230851;
    public static final int create_hint_tooshort = 2131230852;
    /**
     * Free-upgrade entries fill 2131230874 to 2131230877, title first and the later button last.
     */
    public static final int free_upgrade_button = 2131230876;
    public static final int free_upgrade_later_button = 2131230877;
    public static final int free_upgrade_message = 2131230875;
    public static final int free_upgrade_title = 2131230874;

    /**
     * gesture_mode (2131230757) and gesture_mode_viewer_only (2131230759) are split by win8_mode
     * (2131230758), which is listed at the end of the class.
     */
    public static final int gesture_mode = 2131230757;
    public static final int gesture_mode_viewer_only = 2131230759;
    /**
     * Help entries fill 2131230940 to 2131230950. The share category (2131230940) comes one before
     * the join category by value, although join is listed first.
     */
    public static final int help_how_to_join_category = 2131230941;
    public static final int help_how_to_share_category = 2131230940;
    public static final int help_icons_joined = 2131230949;
    public static final int help_icons_joined_control = 2131230950;
    public static final int help_icons_list_category = 2131230943;
    public static final int help_icons_ready_to_join = 2131230948;

    public static final int help_icons_ready_to_share = 2131230944;
    public static final int help_icons_shared_busy = 2131230946;
    public static final int help_icons_shared_idle = 2131230945;
    public static final int help_icons_shared_paused = 2131230947;
    public static final int help_learn_more_link = 2131230942;

    /**
     * The four hints entries fill 2131230751 to 2131230754, just above the first settings range,
     * which ends at 2131230750.
     */
    public static final int hints_check_label = 2131230751;
    public static final int hints_gesture_switch = 2131230754;
    public static final int hints_title = 2131230752;
    public static final int hints_win8_gesture = 2131230753;

    /**
     * Idle-timeout entries take 2131230799 to 2131230801, with the hint one below the button and
     * the notification one above it.
     */
    public static final int idle_timeout_button = 2131230800;
    public static final int idle_timeout_hint = 2131230799;
    public static final int idle_timeout_notification = 2131230801;
    public static final int kbd_settings_title = 2131230791;
    public static final int location_client_powered_by_google = 2131230746;

    /**
     * Login entries fill 2131230833 to 2131230845. By value the three input hints come first, then
     * the sign-in button and field labels, the three empty-field errors, the verify messages, and
     * last the dialog title.
     */
    public static final int login_btn_signin = 2131230836;
    public static final int login_dialog_title = 2131230845;
    public static final int login_error_api_addr_empty = 2131230839;
    public static final int login_error_password_empty = 2131230841;
    public static final int login_error_username_empty = 2131230840;
    public static final int login_hint_api_addr = 2131230833;
    public static final int login_hint_password = 2131230835;
    public static final int login_hint_username = 2131230834;
    public static final int login_password = 2131230838;
    public static final int login_username = 2131230837;
    public static final int login_verify_failed_default_message = 2131230844;
    public static final int login_verify_progress = 2131230843;
    public static final int login_verify_timeout_default_message = 2131230842;

    /**
     * main_address_hints (2131230820) lies far below the other main entries, which start at
     * 2131230878. A prefix does not tell where a value sits.
     */
    public static final int main_address_hints = 2131230820;
    public static final int main_meeting_code = 2131230910;
    public static final int main_meeting_code_hint = 2131230911;
    public static final int main_meeting_host = 2131230908;
    public static final int main_meeting_host_hint = 2131230909;
    public static final int main_meeting_join = 2131230907;
    public static final int main_meeting_join_btn = 2131230914;
    public static final int main_meeting_leave_btn = 2131230915;
    public static final int main_meeting_name = 2131230912;
    public static final int main_meeting_name_hint = 2131230913;
    /**
     * The main_menu entries (2131230878 to 2131230883) are followed directly by menu_back,
     * menu_forward and menu_bookmark (2131230884 to 2131230886), then by the session manager
     * entries from 2131230887.
     */
    public static final int main_menu_about = 2131230882;
    public static final int main_menu_accout_info = 2131230879;
    public static final int main_menu_general_pref = 2131230880;
    public static final int main_menu_help = 2131230881;
    public static final int main_menu_set_homepage = 2131230883;
    public static final int main_menu_setting = 2131230878;
    /**
     * Session manager entries fill 2131230887 to 2131230902. By value: share title and text, code
     * states, pause and resume, participant labels, then the not-supported dialog.
     */
    public static final int main_session_manager_code = 2131230891;
    public static final int main_session_manager_code_default = 2131230892;
    public static final int main_session_manager_code_preparing = 2131230893;
    public static final int main_session_manager_not_support_dlg_content = 2131230902;
    public static final int main_session_manager_not_support_dlg_title = 2131230901;
    public static final int main_session_manager_participent_category_control = 2131230899;
    public static final int main_session_manager_participent_category_host = 2131230897;
    public static final int main_session_manager_participent_category_name = 2131230900;
    public static final int main_session_manager_participent_category_viewer = 2131230898;
    public static final int main_session_manager_participent_title = 2131230896;
    public static final int main_session_manager_share = 2131230888;
    public static final int main_session_manager_share_desc = 2131230889;
    public static final int main_session_manager_share_pause = 2131230894;
    public static final int main_session_manager_share_resume = 2131230895;
    public static final int main_session_manager_share_title = 2131230887;
    public static final int main_session_manager_share_viewer = 2131230890;
    public static final int menu_back = 2131230884;
    public static final int menu_bookmark = 2131230886;
    public static final int menu_forward = 2131230885;
    /**
     * ok_button has the lowest value of the four generic button labels.
     */
    public static final int ok_button = 2131230772;

    /**
     * Oobe entries fill 2131230822 to 2131230832 in screen order, title, content, then button for
     * each screen. oobe_login_url_ste (2131230792) shares the prefix but lies outside that range.
     */
    public static final int oobe_1st_button = 2131230824;
    public static final int oobe_1st_content = 2131230823;
    public static final int oobe_1st_title = 2131230822;
    public static final int oobe_2nd_button = 2131230828;
    public static final int oobe_2nd_content1 = 2131230826;
    public static final int oobe_2nd_content2 = 2131230827;
    public static final int oobe_2nd_title = 2131230825;
    public static final int oobe_3rd_button = 2131230832;
    public static final int oobe_3rd_content1 = 2131230830;
    public static final int oobe_3rd_content2 = 2131230831;
    public static final int oobe_3rd_title = 2131230829;
    public static final int oobe_login_url_ste = 2131230792;

    /**
     * The three streamer resolution prompt entries take 2131230788 to 2131230790, title lowest and
     * checkbox highest.
     */
    public static final int prompt_streamer_resolution_exceeded_checkbox = 2131230790;
    public static final int prompt_streamer_resolution_exceeded_content = 2131230789;
    public static final int prompt_streamer_resolution_exceeded_title = 2131230788;
    /**
     * Reset-password entries fill 2131230859 to 2131230863, continuing directly after
     * create_account_accept_tos (2131230858).
     */
    public static final int reset_pwd_button = 2131230862;
    public static final int reset_pwd_desc = 2131230861;
    public static final int reset_pwd_diag_title = 2131230863;
    public static final int reset_pwd_link = 2131230860;
    public static final int reset_pwd_title = 2131230859;
    /**
     * send_log_text (2131230821) fills the single value between main_address_hints and the first
     * oobe entry.
     */
    public static final int send_log_text = 2131230821;
    /**
     * session_controlbar_tools (2131230762) lies apart from the other session entries, which fill
     * 2131230782 to 2131230787 as title and message pairs.
     */
    public static final int session_controlbar_tools = 2131230762;
    public static final int session_network_message = 2131230787;
    public static final int session_network_title = 2131230786;
    public static final int session_quit_message = 2131230783;
    public static final int session_quit_title = 2131230782;
    public static final int session_share_quit_message = 2131230785;
    public static final int session_share_quit_title = 2131230784;

    /**
     * Settings entries fall in two separate ranges: 2131230747 to 2131230750 for the hint screen,
     * prediction and keyboard options, and 2131230930 to 2131230939 for the rest, each title
     * followed by its summary.
     */
    public static final int settings_allowautolock = 2131230932;
    public static final int settings_allowautolock_summary = 2131230933;

    public static final int settings_allowusertracking = 2131230930;
    public static final int settings_allowusertracking_summary = 2131230931;
    public static final int settings_auto_popup_keyboard = 2131230750;

    public static final int settings_ime_prediction = 2131230749;

    public static final int settings_renew_sessioncode = 2131230938;
    public static final int settings_renew_sessioncode_summary = 2131230939;

    public static final int settings_run_background = 2131230934;
    public static final int settings_run_background_summary = 2131230935;
    public static final int settings_showhintscreen = 2131230747;
    public static final int settings_showhintscreen_summary = 2131230748;

    public static final int settings_visual_indicator = 2131230936;

    public static final int settings_visual_indicator_summary = 2131230937;
    /**
     * Share-this entries fill 2131230903 to 2131230906. The chooser title comes first, then the
     * code title and its two descriptions.
     */
    public static final int share_this_chooser_title = 2131230903;
    public static final int share_this_code_desc1 = 2131230905;
    public static final int share_this_code_desc2 = 2131230906;
    public static final int share_this_code_title = 2131230904;
    /**
     * SSL certificate entries fill 2131230793 to 2131230798. The warning title is lowest and the
     * ignore action is highest.
     */
    public static final int ssl_certificate_expired = 2131230796;
    public static final int ssl_certificate_goback = 2131230797;
    public static final int ssl_certificate_ignore = 2131230798;
    public static final int ssl_certificate_not_yet_valid = 2131230795;
    public static final int ssl_certificate_warning = 2131230794;
    public static final int ssl_certificate_warning_title = 2131230793;

    /**
     * The tap, trackpad, gesture and win8 mode entries together fill 2131230755 to 2131230761, so
     * their values interleave even though their names sort apart.
     */
    public static final int tap_to_toggle = 2131230755;
    public static final int tap_to_toggle_context = 2131230761;
    /**
     * Toast entries are spread across the table: 2131230808 to 2131230809, 2131230819, and
     * 2131230916 to 2131230918, each set next to the feature it reports on.
     */
    public static final int toast_control_disabled = 2131230809;
    public static final int toast_control_enabled = 2131230808;
    public static final int toast_quit = 2131230819;
    public static final int toast_session_start = 2131230917;
    public static final int toast_session_stop = 2131230918;
    public static final int toast_share_token = 2131230916;
    public static final int trackpad_mode = 2131230756;
    public static final int trackpad_mode_content = 2131230760;
    /**
     * Trackpad settings entries fill 2131230763 to 2131230771. By value they run title, cursor
     * label, sensitivity, acceleration, button label, transparency, then the position entries.
     */
    public static final int trackpad_settings = 2131230763;
    public static final int trackpad_settings_acceleration = 2131230766;
    public static final int trackpad_settings_cursor_movement_label = 2131230764;
    public static final int trackpad_settings_mouse_button_adjustment_label = 2131230767;
    public static final int trackpad_settings_mouse_position = 2131230771;
    public static final int trackpad_settings_mouse_position_label = 2131230769;
    public static final int trackpad_settings_mouse_position_label_capital = 2131230770;
    public static final int trackpad_settings_sensitivity = 2131230765;
    public static final int trackpad_settings_transparency = 2131230768;

    /**
     * win8_mode (2131230758) sits by value between gesture_mode and gesture_mode_viewer_only, not
     * at the end where it is listed.
     */
    public static final int win8_mode = 2131230758;
}
