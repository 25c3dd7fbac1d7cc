/*
 * Holds int constants naming text entries, grouped by use: connection status, quit and network
 * dialogs, button labels, trackpad and keyboard settings, gesture and hint texts, certificate
 * warnings, idle timeout, classroom joining and toasts, and the streamer-resolution prompt. Every
 * field is a compile-time constant that the compiler inlines into its readers, so an edit here
 * needs those readers rebuilt. The order of the fields says nothing about the order of their
 * values.
 */
package com.galsario.remote.drawable;

/**
 * Final class with only static fields, so no instance is needed to read any of them.
 */
public final class StringIds {
    public static final int app_galsario = 2131230810;

    /**
     * The four connection-status values run consecutively from 2131230778 to 2131230781, while the
     * button labels declared below take the lower run 2131230772 to 2131230777.
     */
    public static final int connecting = 2131230778;
    public static final int connect_failed = 2131230779;
    public static final int connect_reject = 2131230780;
    public static final int connect_busy = 2131230781;

    public static final int session_quit_title = 2131230782;
    public static final int session_quit_message = 2131230783;
    public static final int session_share_quit_title = 2131230784;
    public static final int session_share_quit_message = 2131230785;
    public static final int session_network_title = 2131230786;
    public static final int session_network_message = 2131230787;

    public static final int ok_button = 2131230772;
    public static final int cancel_button = 2131230773;
    public static final int continue_button = 2131230774;
    public static final int close_button = 2131230775;
    public static final int button_stay = 2131230776;
    public static final int button_leave = 2131230777;

    public static final int session_controlbar_tools = 2131230762;
    public static final int kbd_settings_title = 2131230791;
    public static final int trackpad_settings = 2131230763;
    public static final int trackpad_settings_cursor_movement_label = 2131230764;
    public static final int trackpad_settings_sensitivity = 2131230765;
    public static final int trackpad_settings_mouse_position = 2131230771;
    public static final int trackpad_settings_mouse_position_label = 2131230769;
    public static final int trackpad_settings_mouse_position_label_capital = 2131230770;
    public static final int trackpad_settings_acceleration = 2131230766;
    public static final int trackpad_settings_mouse_button_adjustment_label = 2131230767;
    public static final int trackpad_settings_transparency = 2131230768;

    /**
     * Mode and hint values are out of order: win8_mode is 2131230758, gesture_mode is 2131230757
     * and tap_to_toggle is 2131230755, so neighbours in the source are not neighbours in value.
     */
    public static final int win8_mode = 2131230758;
    public static final int gesture_mode = 2131230757;
    public static final int gesture_mode_viewer_only = 2131230759;
    public static final int tap_to_toggle = 2131230755;
    public static final int tap_to_toggle_context = 2131230761;
    public static final int trackpad_mode_content = 2131230760;
    public static final int trackpad_mode = 2131230756;
    public static final int settings_auto_popup_keyboard = 2131230750;
    public static final int settings_ime_prediction = 2131230749;
    public static final int settings_showhintscreen = 2131230747;
    public static final int settings_showhintscreen_summary = 2131230748;
    public static final int hints_gesture_switch = 2131230754;
    public static final int hints_win8_gesture = 2131230753;
    public static final int hints_title = 2131230752;
    public static final int hints_check_label = 2131230751;

    //ssl certificate
    public static final int ssl_certificate_warning_title = 2131230793;
    public static final int ssl_certificate_warning = 2131230794;
    public static final int ssl_certificate_not_yet_valid = 2131230795;
    public static final int ssl_certificate_expired = 2131230796;
    public static final int ssl_certificate_goback = 2131230797;
    public static final int ssl_certificate_ignore = 2131230798;

    //idle timeout
    public static final int idle_timeout_hint = 2131230799;
    public static final int idle_timeout_button = 2131230800;
    public static final int idle_timeout_notification = 2131230801;

    /**
     * The classroom values and the two control toasts form one run from 2131230802 to 2131230809;
     * app_galsario, at 2131230810, is the highest value here yet is declared first.
     */
    public static final int classroom_join_session_code_hint = 2131230802;
    public static final int classroom_join_session_nickname_hint = 2131230803;
    public static final int classroom_join_session_info = 2131230804;
    public static final int classroom_join_session_btn = 2131230805;
    public static final int classroom_meeting_code = 2131230806;
    public static final int classroom_meeting_peer_name = 2131230807;
    public static final int toast_control_enabled = 2131230808;
    public static final int toast_control_disabled = 2131230809;

    /**
     * Two of these three names also appear in ViewIds with different numbers, as trackpad_settings
     * does in LayoutIds, so the same name in two classes is not the same value.
     */
    public static final int prompt_streamer_resolution_exceeded_title = 2131230788;
    public static final int prompt_streamer_resolution_exceeded_content = 2131230789;
    public static final int prompt_streamer_resolution_exceeded_checkbox = 2131230790;

    public static final int oobe_login_url_ste = 2131230792;
}
