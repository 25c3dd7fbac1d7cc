/*
 * Holds the message codes and mode enums that session components use when posting to this Handler,
 * and the class body declares only these. For example, KeyboardSettings posts
 * MSG_AUTO_POPUP_KEYBOARD with arg1 set to 1 or 0.
 */
package com.galsario.remote.player;

import android.content.Context;
import android.os.Handler;

import com.galsario.remote.drawable.StringIds;

import proguard.annotation.Keep;

public class SessionEventHandler extends Handler {
    @Keep
	public enum TouchMode{
        UNDEFINED_MODE,
        GESTURE_MODE,
        TRACKPAD_MODE,
        WIN8_MODE;

        /**
         * Returns the constant's own name, so for all four values it matches name().
         */
        @Override
        public String toString()
        {
            String mode = "";
            switch (this)
            {
                case UNDEFINED_MODE:
                    mode = "UNDEFINED_MODE";
                    break;
                case GESTURE_MODE:
                    mode = "GESTURE_MODE";
                    break;
                case TRACKPAD_MODE:
                    mode = "TRACKPAD_MODE";
                    break;
                case WIN8_MODE:
                    mode = "WIN8_MODE";
                    break;
            }
            return mode;
        }
        /**
         * Gives the localized label from string resources. UNDEFINED_MODE has no case here, so it
         * gives an empty string.
         */
        public String toString(Context context){
            String str= "";
            final int ID_MODE_GESTURE = StringIds.gesture_mode;
            final int ID_MODE_TRACKPAD = StringIds.trackpad_mode;
            final int ID_MODE_WIN8 = StringIds.win8_mode;


            switch (this)
            {
                case GESTURE_MODE:
                    str =  context.getString(ID_MODE_GESTURE);
                    break;
                case TRACKPAD_MODE:
                    str =  context.getString(ID_MODE_TRACKPAD);
                    break;
                case WIN8_MODE:
                    str =  context.getString(ID_MODE_WIN8);
                    break;
            }
            return str;
        }
    }

    public enum ScaleMode {
        SHARP_MODE,
        SMOOTH_MODE
    }

    /**
     * Codes 100 to 115 are session and UI events, and no constant uses 109 or 110. Each code must
     * stay distinct so that a receiver can tell messages apart.
     */
    public static final int MSG_SESSION_START = 100;
    public static final int MSG_SESSION_STOP = 101;
    public static final int MSG_SESSION_ERROR = 102;
    public static final int MSG_TOUCH_MODE_CHANGED = 103;
    public static final int MSG_SCALE_MODE_CHANGED = 104;
    public static final int MSG_ORIENTATION_CHANGED = 105;
    public static final int MSG_KEYBOARD_SHOW = 106;
    public static final int MSG_KEYBOARD_HIDE = 107;
    public static final int MSG_HOTKEY_CHANGED = 108;
    public static final int MSG_CLIPBOARD = 111;
    public static final int MSG_SCREEN_SIZE = 112;
    public static final int MSG_MOUSE_STATE = 113;
    public static final int MSG_REMOTE_CURSOR = 114;
    public static final int MSG_AUTO_POPUP_KEYBOARD = 115;

    /**
     * Audio start is the only code in the 200 range.
     */
    public static final int MSG_AUDIO_START  = 200;

    /**
     * Each request error code carries its error number both in its name and as its value, so
     * MSG_REQUEST_ERROR_404 is 404.
     */
    public static final int MSG_REQUEST_ERROR_301 = 301;
    public static final int MSG_REQUEST_ERROR_401 = 401;
    public static final int MSG_REQUEST_ERROR_402 = 402;
    public static final int MSG_REQUEST_ERROR_403 = 403;
    public static final int MSG_REQUEST_ERROR_404 = 404;
}
