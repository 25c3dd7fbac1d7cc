/*
 * Shows the general settings screen from a preference XML resource and offers static readers for
 * its boolean keys. Code outside the screen, such as a store implementing
 * FragmentGeneralPrefGetter, can then read the values with the same defaults. On creation the
 * screen is loaded first. Then setUpDefaults sets checkbox states for keys that were never stored,
 * and it forwards changes of the usage-tracking checkbox to Google Analytics opt-out.
 */
package com.galsario.cobrowser.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galsario.cobrowser.free.R;

import java.util.HashMap;

import proguard.annotation.KeepName;

@KeepName
public class FragmentGeneral extends PreferenceFragment
{
    public static final String USR_TRACK_KEY = "USRTRACK";
    public static final String HINT_CHECK_KEY = "HINTCHECK";
    public static final String AUTO_LOCK_KEY = "AUTOLOCK";
    public static final String RUN_BACKGROUND_KEY = "SP_KEY_RUN_BACKGROUND";
    public static final String VISUAL_INDICATOR_KEY = "VISUAL_INDICATOR";
    public static final String RENEW_SESSION_CODE_KEY = "RENEW_SESSION_CODE";

    /**
     * Default checked state for each checkbox key. It is rebuilt on every setUpDefaults call.
     */
    private HashMap<String, Object> prefDefaults;

    public interface FragmentGeneralPrefGetter
    {
        public boolean isHintCheckEnabled();
        public boolean isAutoLockDisabled();
        public boolean isRunInBackground();
        public boolean isVisualIndicatorOn();
        public boolean isRenewSessionCode();
        public void setVisualIndicator(boolean enable);
    }

    public static boolean isHintCheckEnabled(SharedPreferences prefs)
    {
        return prefs.getBoolean(HINT_CHECK_KEY, true);
    }

    public static boolean isAutoLockDisabled(SharedPreferences prefs)
    {
        // The stored AUTOLOCK value is inverted. An unset key reads as false, so this returns true
        // (auto-lock disabled) until the user checks the box.
        return !prefs.getBoolean(AUTO_LOCK_KEY, false);
    }

    public static boolean isRunInBackground(SharedPreferences prefs)
    {
        return prefs.getBoolean(RUN_BACKGROUND_KEY, true);
    }

    public static boolean isVisualIndicatorOn(SharedPreferences prefs)
    {
        return prefs.getBoolean(VISUAL_INDICATOR_KEY, false);
    }

    public static void setVisualIndicator(SharedPreferences prefs, boolean enable)
    {
        // commit() writes synchronously on the calling thread, so the value is stored when this
        // returns.
        prefs.edit().putBoolean(VISUAL_INDICATOR_KEY, enable).commit();
    }

    public static boolean isRenewSessionCode(SharedPreferences prefs)
    {
        return prefs.getBoolean(RENEW_SESSION_CODE_KEY, false);
    }

    private void setUpDefaults(Context context)
    {
        // The map is reused but cleared, so entries from an earlier call cannot linger.
        if(prefDefaults != null) {
            prefDefaults.clear();
        } else {
            prefDefaults = new HashMap<String, Object>();
        }

        prefDefaults.put(AUTO_LOCK_KEY, false);
        prefDefaults.put(RUN_BACKGROUND_KEY, true);
        prefDefaults.put(VISUAL_INDICATOR_KEY, false);
        prefDefaults.put(RENEW_SESSION_CODE_KEY, false);

        prefDefaults.put(USR_TRACK_KEY, true);

        // Keys missing from the screen give null and are skipped. The cast assumes every key that
        // is found is a checkbox.
        for (String key: prefDefaults.keySet()) {
            CheckBoxPreference pref = (CheckBoxPreference)getPreferenceScreen().findPreference(key);
            // Only keys never stored are touched. Because the key is absent, getBoolean returns
            // the map default; for example, an unset RUN_BACKGROUND key checks its box.
            if (pref != null && !pref.getSharedPreferences().contains(key)) {
                // setChecked also persists the value through the preference, so from then on the
                // key is stored.
                pref.setChecked(pref.getSharedPreferences().getBoolean(key, (Boolean)(prefDefaults.get(key))));
            }
        }

        ((CheckBoxPreference)getPreferenceScreen().findPreference(USR_TRACK_KEY)).setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue)
                    {
                        // Tracking allowed means no opt-out; Google Analytics gets the change at
                        // once, and returning true lets the preference store it.
                        GoogleAnalytics.getInstance(preference.getContext()).setAppOptOut(!(Boolean)newValue);
                        return true;
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_general);
        // This must follow addPreferencesFromResource, because setUpDefaults looks up preferences
        // on the screen that call builds.
        setUpDefaults(getActivity());
        getActivity().getActionBar().setTitle(R.string.main_menu_general_pref);
    }
}
