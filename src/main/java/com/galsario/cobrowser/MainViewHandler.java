/*
 * Turns numbered messages into changes on MainActivity. These cover turning the session on or off,
 * entering and leaving the verifying state, showing the login dialog, reloading bookmarks, and
 * acting on the login result. The payload comes in arg1, a Bundle or obj depending on the message.
 * The implicit no-argument Handler constructor binds this handler to the Looper of the thread that
 * creates it. Any what value not handled here throws.
 */
package com.galsario.cobrowser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Switch;

class MainViewHandler extends Handler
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
                // Only an arg1 of exactly 1 enables the session; any other value, 0 included,
                // disables it.
                if(1 == msg.arg1)
                    activity.enableSession();
                else
                    activity.disableSession();

                break;
            }
            case 4:
            {
                activity.verifying = true;
                // Case 5 reverses each of these three steps.
                activity.shareIcon.setImageLevel(3);
                activity.showVerifying();
                break;
            }
            case 5:
            {
                activity.verifying = false;
                // Leaving the verifying state puts the icon back to level 2 while a session is
                // active, otherwise 1.
                activity.shareIcon.setImageLevel(activity.sessionActive ? 2 : 1);
                activity.hideVerifying();
                break;
            }
            case 3:
            {
                Bundle data = msg.getData();
                // Both messages are forwarded to the dialog unchanged. A missing key makes
                // getParcelable return null.
                Message successMsg = data.getParcelable("MSG_VERIFY_SUCCESS");
                Message cancelMsg = data.getParcelable("MSG_VERIFY_CANCEL");
                activity.showLoginDialog(successMsg, cancelMsg);
                break;
            }
            case 2:
            {
                if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::ViewHandler::handleMessage MSG_BOOKMARK_UPDATE");
                // The dialog saved through its own session: drop this one's cached rows first.
                activity.bookmarkManager.close();
                // Replaces every row in the adapter with the folder's freshly read list. This
                // happens after the close above, so rows come from the new read.
                activity.bookmarkAdapter.replaceItems(activity.bookmarkManager.listByFolderId(1L));
                // An exception from refreshMenu is printed and swallowed, so the bookmark update
                // still counts as handled.
                try
                {
                    activity.optionsMenuHelper.refreshMenu();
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
                // Signed in now: the share switch goes on as if the account had been stored
                // already, starting the server with the saved credentials.
                activity.sharePopup.controller.notifyEnter();
                break;
            }
            case 1:
            {
                if(MainActivity.log.isDebugEnabled()) MainActivity.log.debug("MainActivity::ViewHandler::handleMessage MSG_VERIFY_CANCEL");
                // obj must be the Switch that began the login, or the cast throws
                // ClassCastException. Unchecking it turns the share toggle back off.
                Switch view = (Switch) msg.obj;
                view.setChecked(false);
                break;
            }
            default:
            {
                // An unknown message throws out of handleMessage instead of being ignored
                // silently.
                throw new RuntimeException("Unknown message "+msg);
            }
        }
    }
}
