package com.galsario.cobrowser;

import android.os.Bundle;
import android.os.Message;
import android.widget.Switch;

import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.utils.Common;
import com.galsario.cobrowser.utils.Spid;

/**
 * Routes UI messages to the activity by their what code; any code not listed throws.
 */
class MainViewHandler extends BaseHandler
{
    final MainActivity activity;

    MainViewHandler(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 6:
            {
                // arg1 equal to 1 enables the session; any other value disables it.
                if(1 == msg.arg1)
                    activity.enableSession();
                else
                    activity.disableSession();

                break;
            }
            case 4:
            {
                activity.verifying = true;
                activity.statusIcon.setImageLevel(3);
                activity.showVerifying();
                break;
            }
            case 5:
            {
                activity.verifying = false;
                // Leaving the verifying state puts the icon back to level 2 if control is allowed,
                // otherwise 1.
                activity.statusIcon.setImageLevel(activity.isControlAllowed ? 2 : 1);
                activity.hideVerifying();
                break;
            }
            case 3:
            {
                Bundle data = msg.getData();
                // Both reply messages come as parcelables in the data bundle under these keys.
                Message successMsg = data.getParcelable("MSG_VERIFY_SUCCESS");
                Message cancelMsg = data.getParcelable("MSG_VERIFY_CANCEL");
                activity.verify(successMsg, cancelMsg);
                break;
            }
            case 2:
            {
                if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::ViewHandler::handleMessage MSG_BOOKMARK_UPDATE");
                activity.bookmarkDao.open();
                activity.bookmarkAdapter.setBookmarks(activity.bookmarkDao.getBookmarks(1L));
                try
                {
                    activity.sessionStore.refresh();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }
            case 0:
            {
                if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::ViewHandler::handleMessage MSG_VERIFY_SUCCESS");
                PreferenceStore preferenceStore = new PreferenceStore(activity.getApplicationContext());
                String endpoint = preferenceStore.getEndpoint();
                Spid spid = new Spid(preferenceStore.getSpid());
                String authCode = preferenceStore.getAuthCode();
                // A new auth code is requested only when none has been saved.
                boolean authRenew = preferenceStore.isAuthSaved() ? false : true;
                String browser = Common.getBrowser();
                activity.sessionJoiner.join(endpoint, spid.getValue(), authCode, authRenew, browser);
                break;
            }
            case 1:
            {
                if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::ViewHandler::handleMessage MSG_VERIFY_CANCEL");
                // For a cancel, obj must carry the Switch that started the check, so it can be
                // turned back off.
                Switch view = (Switch) msg.obj;
                view.setChecked(false);
                break;
            }
            default:
            {
                throw new RuntimeException("Unknown message "+msg);
            }
        }
    }
}
