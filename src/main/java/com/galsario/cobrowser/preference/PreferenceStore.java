/*
 * Wraps the app's default SharedPreferences for account, server and session-join values, and keeps
 * the password only in its StringCipher-encrypted form. Every setter commits at once. Every getter
 * returns a fixed default when its key was never stored. The general-settings getters delegate to
 * FragmentGeneral's static readers over the same preferences, so this store and the settings
 * screen share keys and defaults.
 */
package com.galsario.cobrowser.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galsario.cobrowser.security.StringCipher;
import com.galsario.remote.fulong.ApiConfig;

/**
 * Implementing FragmentGeneralPrefGetter lets callers read general settings without a fragment
 * instance.
 */
public class PreferenceStore implements FragmentGeneral.FragmentGeneralPrefGetter
{
    public static final String API_ADDR_KEY = "KEY_API_ADDR";
    public static final String USERNAME_KEY = "KEY_USERNAME";
    private static final String PASSWORD_KEY = "KEY_PASSWORD";
    private static final String IS_FIRST_RUN_KEY = "KEY_IS_FIRST_RUN";
    private static final String JOIN_LAST_HOST_KEY = "KEY_JOIN_LAST_HOST";
    private static final String JOIN_LAST_CODE_KEY = "KEY_JOIN_LAST_CODE";
    private static final String JOIN_NICK_NAME_KEY = "KEY_JOIN_NICK_NAME";
    private static final String BROWSER_HOME_PAGE_KEY = "KEY_BROWSER_HOME_PAGE";

    private SharedPreferences prefs;
    private StringCipher pwCipher;

    public PreferenceStore(Context context)
    {
        // The application context keeps the store from holding an activity. The default
        // preferences file is the one the preference screens write, so their keys are visible
        // here.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        pwCipher = StringCipher.getInstance(context);
    }

    public String getUsername()
    {
        // An empty string, not null, when no username was stored.
        return prefs.getString(USERNAME_KEY, "");
    }

    public String getPassword()
    {
        String ret = null;
        try
        {
            // Any exception from decryption is printed and leaves ret null, so callers must handle
            // a null password.
            ret = pwCipher.decrypt(prefs.getString(PASSWORD_KEY, ""));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    public String getApiAddress()
    {
        // Falls back to ApiConfig.getDefaultApiAddress() only when no address was ever stored.
        return prefs.getString(API_ADDR_KEY, ApiConfig.getDefaultApiAddress());
    }

    public String getJoinLastHost()
    {
        return prefs.getString(JOIN_LAST_HOST_KEY, "");
    }

    public String getJoinLastCode()
    {
        return prefs.getString(JOIN_LAST_CODE_KEY, "");
    }

    public String getJoinNickName()
    {
        return prefs.getString(JOIN_NICK_NAME_KEY, "");
    }

    public boolean isFirstRun()
    {
        // Reads as true until setFirstRun(false) has been stored.
        return prefs.getBoolean(IS_FIRST_RUN_KEY, true);
    }

    public void setApiAddress(String apiAddr)
    {
        // Every setter uses commit(), which writes synchronously on the calling thread.
        prefs.edit().putString(API_ADDR_KEY, apiAddr).commit();
    }

    public void setUsername(String username)
    {
        prefs.edit().putString(USERNAME_KEY, username).commit();
    }

    public void setPassword(String password)
    {
        String cipher = null;
        try
        {
            cipher = pwCipher.encrypt(password);
        } catch (Exception e)
        {
            // If encryption throws, cipher stays null. putString with a null value removes the
            // key, so no password is kept.
            e.printStackTrace();
        }
        prefs.edit().putString(PASSWORD_KEY, cipher).commit();
    }

    public void setFirstRun(boolean isFirstRun)
    {
        prefs.edit().putBoolean(IS_FIRST_RUN_KEY, isFirstRun).commit();
    }

    public void setJoinLastHost(String host)
    {
        prefs.edit().putString(JOIN_LAST_HOST_KEY, host).commit();
    }

    public void setJoinLastCode(String codeStr)
    {
        prefs.edit().putString(JOIN_LAST_CODE_KEY, codeStr).commit();
    }

    public void setJoinNickName(String nickName)
    {
        prefs.edit().putString(JOIN_NICK_NAME_KEY, nickName).commit();
    }

    // browser page

    public String getBrowserHomePage()
    {
        // Unlike the other string getters, this defaults to null when no home page was stored.
        return prefs.getString(BROWSER_HOME_PAGE_KEY, null);
    }

    public void setBrowserHomePage(String homePage)
    {
        prefs.edit().putString(BROWSER_HOME_PAGE_KEY, homePage).commit();
    }

    /* (non-Javadoc)
     * @see com.galsario.cobrowser.preference.FragmentGeneral.FragmentGeneralPrefGetter#isHintCheckEnabled()
     */
    @Override
    public boolean isHintCheckEnabled()
    {
        return FragmentGeneral.isHintCheckEnabled(prefs);
    }

    /* (non-Javadoc)
     * @see com.galsario.cobrowser.preference.FragmentGeneral.FragmentGeneralPrefGetter#isAutoLockDisabled()
     */
    @Override
    public boolean isAutoLockDisabled()
    {
        return FragmentGeneral.isAutoLockDisabled(prefs);
    }

    /* (non-Javadoc)
     * @see com.galsario.cobrowser.preference.FragmentGeneral.FragmentGeneralPrefGetter#isRunInBackground()
     */
    @Override
    public boolean isRunInBackground()
    {
        return FragmentGeneral.isRunInBackground(prefs);
    }

    /* (non-Javadoc)
     * @see com.galsario.cobrowser.preference.FragmentGeneral.FragmentGeneralPrefGetter#isVisualIndicatorOn()
     */
    @Override
    public boolean isVisualIndicatorOn()
    {
    	return FragmentGeneral.isVisualIndicatorOn(prefs);
    }
    
    @Override
    public void setVisualIndicator(boolean enable)
    {
    	// Writes through FragmentGeneral's helper, which commits immediately to the same key the
    	// settings screen uses.
    	FragmentGeneral.setVisualIndicator(prefs, enable);
    }

    /* (non-Javadoc)
     * @see com.galsario.cobrowser.preference.FragmentGeneral.FragmentGeneralPrefGetter#isRenewSessionCode()
     */
    @Override
    public boolean isRenewSessionCode()
    {
    	return FragmentGeneral.isRenewSessionCode(prefs);
    }
}
