package com.galsario.cobrowser.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;

import com.galsario.cobrowser.account.LoginDialog;
import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StLogger;

import proguard.annotation.KeepName;

/**
 * The account page: the stored API address and user, and the action that signs in (the login
 * dialog, answering through AccountInfoHandler) or out (the stored user and password are dropped).
 */
@KeepName
public class FragmentAccountInfo extends PreferenceFragment
{
    static final StLogger LOG = StLogger.getLogger("ST-Account", StLogger.LEVEL_DEBUG);

    private static final String API_ADDR_PREF = "conf_api_addr";
    private static final String SPID_PREF = "conf_spid";
    private static final String ACTION_PREF = "conf_action";

    private AccountInfoHandler handler;
    private boolean showSignin;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_settings);
        handler = new AccountInfoHandler(this);
        findPreference(ACTION_PREF).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                if (showSignin)
                {
                    LoginDialog dialog = new LoginDialog();
                    dialog.setResultMessage(handler.obtainMessage(AccountInfoHandler.MSG_VERIFY_SUCCESS));
                    dialog.setCancelMessage(handler.obtainMessage(AccountInfoHandler.MSG_VERIFY_CANCEL));
                    dialog.show(getFragmentManager(), LoginDialog.LOGIN_DIALOG_TAG);
                }
                else
                {
                    PreferenceStore store = new PreferenceStore(getActivity());
                    store.setUsername("");
                    store.setPassword("");
                    setShowSignin(true);
                }
                return true;
            }
        });
        getActivity().getActionBar().setTitle(R.string.main_menu_accout_info);
        setShowSignin(TextUtils.isEmpty(new PreferenceStore(getActivity()).getPassword()));
    }

    /**
     * True offers sign-in (no account stored), false shows the account and offers sign-out.
     */
    void setShowSignin(boolean showSignin)
    {
        if (LOG.isDebugEnabled()) LOG.debug("FragmentAccountInfo::setShowSignin " + showSignin);
        this.showSignin = showSignin;
        PreferenceStore store = new PreferenceStore(getActivity());
        String api = store.getApiAddress();
        findPreference(API_ADDR_PREF).setSummary(TextUtils.isEmpty(api) ? getString(R.string.conf_api_addr_summary_empty) : api);
        findPreference(SPID_PREF).setSummary(showSignin ? getString(R.string.conf_spid_summary_empty) : store.getUsername());
        findPreference(ACTION_PREF).setTitle(showSignin ? R.string.conf_action_connect_account : R.string.conf_action_disconnect_account);
    }
}
