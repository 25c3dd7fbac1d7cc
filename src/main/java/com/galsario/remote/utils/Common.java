/*
 * Gathers app-wide constants, fixed build-variant answers, preference access and the choice of
 * video render and decoder types. Most query methods return values fixed in the code; the debug
 * flag is the only mutable state. applyHardwareProfile reads the board platform, GPU type, SDK
 * level and manufacturer, then writes one render type and one decoder type into the given
 * VideoMode. getNamedPreferences derives a private SharedPreferences file name from the given name
 * and the package name.
 */
package com.galsario.remote.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.galsario.remote.VideoMode;
import com.galsario.remote.security.Digest;

public class Common {

	public enum MarketType {
		GOOGLE, AMAZON, PCP
	}

	public enum ProductType {
		STP, STB, STA
	}

	public static final int LEVEL_70 = 70;
	public static final int LEVEL_100 = 100;
	public static final int VALUE_NEG_4 = -4;
	public static final int VALUE_NEG_3 = -3;
	public static final int VALUE_NEG_2 = -2;
	public static final int VALUE_NEG_1 = -1;
	public static final int VALUE_0 = 0;
	public static final int VALUE_NEG_98 = -98;
	public static final int VALUE_NEG_97 = -97;
	public static final int VALUE_NEG_5 = -5;
	public static final int VALUE_15 = 15;
	public static final int VALUE_5 = 5;
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;
	public static final int MODE_5 = 5;
	public static final int MODE_6 = 6;
	public static final int MODE_7 = 7;
	public static final int MODE_8 = 8;
	public static final int MODE_9 = 9;
	public static final int VALUE_23 = 23;
	public static final int OPTION_0 = 0;
	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
	/**
	 * Several constants repeat another's value (OPTION_0_ALT equals OPTION_0,
	 * SERVER_NATIVE_RESOLUTION_ALT equals SERVER_NATIVE_RESOLUTION), so a compared value cannot
	 * tell which name was meant.
	 */
	public static final int OPTION_0_ALT = 0;
	public static final int VALUE_3 = 3;
	public static final int VALUE_4 = 4;
	public static final int VALUE_5_ALT = 5;
	public static final int VALUE_11 = 11;
	public static final int VALUE_64 = 64;
	public static final int VALUE_66 = 66;
	public static final int VALUE_96 = 96;
	public static final int VALUE_138 = 138;
	public static final int VALUE_139 = 139;
	public static final int VALUE_5_B = 5;
	public static final int VALUE_6 = 6;
	public static final int VALUE_7 = 7;
	public static final int VALUE_8 = 8;
	public static final int VALUE_9 = 9;
	public static final int VALUE_10 = 10;
	public static final int VALUE_11_B = 11;
	public static final int VALUE_12 = 12;
	public static final int VALUE_13 = 13;
	public static final int VALUE_14 = 14;
	public static final int VALUE_15_B = 15;
	public static final int VALUE_6783 = 6783;
	public static final String REMOTE_INFO_PREFS_NAME = "remote_info";
	/**
	 * Fixed resolutions are written as width and height joined by an underscore; the two native
	 * entries are not in that form.
	 */
	public static final String RESOLUTION_800_600 = "800_600";
	public static final String RESOLUTION_1024_600 = "1024_600";
	public static final String RESOLUTION_1024_768 = "1024_768";
	public static final String RESOLUTION_1280_720 = "1280_720";
	public static final String RESOLUTION_1280_768 = "1280_768";
	public static final String RESOLUTION_1280_800 = "1280_800";
	public static final String RESOLUTION_1366_768 = "1366_768";
	public static final String RESOLUTION_1920_1080 = "1920_1080";
	public static final String SERVER_NATIVE_RESOLUTION = "server_native";
	public static final String CLIENT_NATIVE_RESOLUTION = "client_native";
	public static final String SERVER_NATIVE_RESOLUTION_ALT = "server_native";
	public static final int VALUE_NEG_1_B = -1;
	public static final int VALUE_NEG_3_B = -3;
	public static final int VALUE_NEG_4_B = -4;
	public static final int VALUE_NEG_5_B = -5;
	public static final int VALUE_NEG_6 = -6;
	public static final String HINT_CHECK_KEY = "HINTCHECK";
	public static final String TRACKPAD_TWO_FINGER_SWITCH_KEY = "SP_KEY_2FINGER_SWITCH_TRACKPAD";
	public static final String SHOW_SCROLLBAR_KEY = "SP_KEY_SHOW_SCROLLBAR";
	public static final String TRACKPAD_MOUSE_SENSITIVITY_KEY = "SP_KEY_TRACKPAD_MOUSE_SENSITIVITY";
	public static final String TRACKPAD_MOUSE_ACCELERATION_KEY = "SP_KEY_TRACKPAD_MOUSE_ACCELERATION";
	public static final String TRACKPAD_MOUSE_BUTTON_TRANSPARENCY_KEY = "SP_KEY_TRACKPAD_MOUSE_BUTTON_TRANSPARENCY";
	public static final String TRACKPAD_MOUSE_LAYOUT_KEY = "SP_KEY_TRACKPAD_MOUSE_LAYOUT";
	public static final int VALUE_1 = 1;
	public static final int VALUE_2 = 2;
	public static final int VALUE_NEG_1_C = -1;
	public static final int VALUE_1_B = 1;
	public static final int VALUE_6_B = 6;
	public static final int VALUE_7_B = 7;
	public static final int VALUE_8_B = 8;
	public static final int VALUE_NEG_1_D = -1;
	public static final int VALUE_0_B = 0;
	public static final int VALUE_1_C = 1;
	public static final int VALUE_NEG_3_C = -3;
	public static final int VALUE_0_C = 0;
	public static final int VALUE_50 = 50;
	private static final MarketType marketType = MarketType.GOOGLE;
	private final static ProductType productType = ProductType.STA;
	/**
	 * Process-wide debug switch, false until setDebugEnabled is called.
	 */
	private static boolean sDebugEnabled = false;

	public static boolean isSupported() {
		return true;
	}
	
	public static void setDebugEnabled(boolean set) {
		sDebugEnabled = set;
	}
	
	public static boolean isDebugEnabled() {
		return sDebugEnabled;
	}

	public final static ProductType getProductType() {
		return productType;
	}

	public final static MarketType getMarketType() {
		return marketType;
	}

	/**
	 * The first two cases return false and the remaining one returns true; the market field is
	 * final and set in this class, so for this build the result is fixed at false.
	 */
	public final static boolean isAllowedOnMarket() {
		if (isSupported()) {
			switch (marketType) {
			case PCP:
			case GOOGLE:
				return false;
			case AMAZON:
				return true;
			default:
				return true;
			}
		} else {
			return true;
		}
	}

	public final static boolean isTestBuild() {
		return false;
	}

	public final static SharedPreferences getDefaultPreferences(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	};

	public final static SharedPreferences getNamedPreferences(Context ctx, String name) {
		// Fallback name, used only if reading the package name or building the digest throws.
		String prefName = name + "_preferences";
		try {
			String id = ctx.getPackageName();
			// The stored file name is Digest.md5Hex over the name, the package name and the
			// suffix, with the suffix appended again; getBytes uses the platform default charset.
			prefName = Digest.md5Hex((name + id + "_preferences").getBytes()) + "_preferences";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	};

	public final static boolean isReady() {
		return true;
	}

	public final static boolean isSupportedPlatform() {
		return true;
	}

	public static void applyHardwareProfile(VideoMode videoMode, boolean useSoftwareDecode) {
        int platform = SystemInfo.getBoardPlatform();
        int gpuType = SystemInfo.getGPUType();

        // Defaults, left unchanged by every branch at SDK levels 9 to 13, so those levels always
        // end with render type 2 and decoder type 1.
        int __renderType = 2;
        int __decoderType = 1;

        // Software decode overrides all other checks and yields render type 1 with decoder type 1.
        if (useSoftwareDecode) {
            __renderType = 1;
        }
        else if (Build.VERSION.SDK_INT <= 8) {
            // only GPU types 2 and 3 keep the default render type
            switch (gpuType) {
                case 2:
                case 3:
                    break;
                default:
                    __renderType = 1;
                    break;
            }
        }
        else if (Build.VERSION.SDK_INT >= 14) {
            int preferredDecoderType;
            // At SDK 16 and above the preferred pair is render 4 and decoder 3; at 14 and 15 it is
            // render 3 and decoder 1. For example, SDK 21 on a non-matching device ends with
            // render 4 and decoder 3.
            if (Build.VERSION.SDK_INT >= 16) {
                __renderType = 4;
                preferredDecoderType = 3;
            } else {
                preferredDecoderType = 1;
                __renderType = 3;
            }

            // Amazon devices on board platform 9 keep the default decoder
            if (Build.MANUFACTURER.equals("Amazon") && 9 == platform) {
                // Forces render type 3 even at SDK 16 and above, so a matching device gets render
                // 3 and decoder 1 in both SDK bands; the manufacturer comparison is exact and
                // case-sensitive.
                __renderType = 3;
            } else {
                __decoderType = preferredDecoderType;
            }
        }
        // Both fields are written on every path, overwriting whatever the VideoMode held before.
        videoMode.renderType = __renderType;
        videoMode.decoderType = __decoderType;
	}
}
