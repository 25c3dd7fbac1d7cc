/*
 * Brings back the browser view when the DesktopFragment reports that the remote session has ended.
 * It shows the content frame again and ends the session in the connecting agent. It then restores
 * the title bar, progress bar, drawer and menu state that onDesktopSessionStart saved. For result
 * codes 1 and 5 it also shows a toast.
 */
package com.galsario.cobrowser;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.player.DesktopFragment;
import com.galsario.remote.progress.STConnectingAgent;

/**
 * Restores the browser view when the remote desktop session ends.
 */
class MainActivity$5 implements DesktopFragment.SessionDisconnectFragmentCallback
{
    final MainActivity activity;

    MainActivity$5(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSessionDisconnect(int messageCode, Bundle data)
    {
        if (MainActivity.log.isVerboseEnabled())
        {
            MainActivity.log.verbose("MainActivity::SessionDisconnectFragmentCallback, result=" + messageCode);
        }

        // onDesktopSessionStart made this frame invisible. It is shown again and takes focus
        // before the saved state is restored.
        activity.contentFrame.setVisibility(View.VISIBLE);
        activity.contentFrame.requestFocus();

        // The fragment's data bundle is passed unchanged to the connecting agent to close the
        // session.
        STConnectingAgent.getInstance(activity.getApplicationContext()).endSession(data);

        // savedState is the same bundle that saveState filled at session start.
        activity.restoreState(activity.savedState);

        // Code 1 shows connect_failed and code 5 shows idle_timeout_notification. Any other code
        // ends without a message.
        switch (messageCode)
        {
            case 1: // failed
            {
                Toast.makeText(activity, activity.getString(R.string.connect_failed), Toast.LENGTH_LONG).show();
            }
                break;
            case 5: // idle timeout
            {
                Toast.makeText(activity, activity.getString(R.string.idle_timeout_notification), Toast.LENGTH_LONG).show();
            }
                break;
            default:
                break;
        }
    }
}
