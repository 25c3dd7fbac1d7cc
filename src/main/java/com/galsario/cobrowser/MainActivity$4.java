/*
 * Receives the streamer service connector's replies and updates the sharing state in the title
 * bar. On connection it asks for the server status. When the server starts, it stores the share
 * token and starts remoting. When participants change, it forwards them to the share popup. Status
 * changes set the share icon level (0, 1 or 2), the join icon's visibility and the session flag.
 */
package com.galsario.cobrowser;

import android.view.View;
import android.widget.Toast;

import com.galsario.cobrowser.constants.AnalyticsHelper;
import com.galsario.cobrowser.free.R;
import com.galsario.streamer.service.agent.ResultCallback;

class MainActivity$4 extends ResultCallback
{
    final MainActivity activity;

    MainActivity$4(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onServiceConnected()
    {
        if (MainActivity.log.isDebugEnabled())
        {
            MainActivity.log.debug("MainActivity::StreamerObserver::onAgentConnected");
        }

        // The status request follows the connection, so the icons can match the current server
        // state.
        activity.streamerClient.getServerStatus();
    }

    @Override
    public void onStartServerReply(String info, String token, int port)
    {
        if (MainActivity.log.isDebugEnabled())
        {
            MainActivity.log.debug("MainActivity::StreamerObserver::onServerStarted uuid:" + info + " token:<hidden> port:" + port);
        }

        // Storing the token makes shareTokenHolder non-empty. Other code uses that to tell that
        // sharing is on, for example checkShareStart, the background monitor and onDestroy.
        activity.shareTokenHolder.setText(token);
        // The token is inserted into the toast_share_token format string and shown in a long
        // toast.
        String shareString = String.format(activity.getResources().getString(R.string.toast_share_token), token);
        Toast.makeText(activity.getApplicationContext(), shareString, Toast.LENGTH_LONG).show();

        // startRemoting returns early while sharingStarted is false, so this flag must be set
        // before the call.
        activity.sharingStarted = true;
        // Registration still waits for the other conditions in startRemoting: the service
        // connected, a non-zero size, the activity in the foreground, and remoting not paused.
        activity.startRemoting();

        AnalyticsHelper.trackEvent("SHARE_START");
    }

    @Override
    public void onParticipantChanged(int otmId, String name, boolean isHost, boolean isControl, boolean join)
    {
        if (MainActivity.log.isDebugEnabled())
        {
            MainActivity.log.debug("MainActivity::StreamerObserver::onParticipantChanged : [" + (join ? "Join" : "Leave") + "], otmId:" + otmId +
                " name:(" + name + ") isHost:" + isHost + " isControl:" + isControl);
        }

        // Changes that arrive before the share popup exists are not passed on.
        if (activity.sharePopup != null)
        {
            activity.sharePopup.onParticipantChanged(otmId, name, isHost, isControl, join);
        }
    }

    @Override
    public void onStatusChanged(int serverStatus, int sessionStatus)
    {
        if (MainActivity.log.isDebugEnabled())
        {
            MainActivity.log.debug("MainActivity::StreamerObserver::onStatusChanged serverStatus:" + serverStatus + " sessionStatus:" +
                sessionStatus);
        }

        // Server status is applied first, then session status sets the icon level while a token
        // is held. For example, server 1 with session 1 and a token held ends at level 2.
        switch (serverStatus)
        {
            // Server running: the share icon shows level 1 and the join icon is hidden, so the app
            // cannot host and join at once.
            case 1:
                activity.shareIcon.setImageLevel(1);
                activity.joinIcon.setVisibility(View.GONE);
                break;
            // Server stopped: level 0, the join icon shows again, and the token is cleared.
            // Session handling in the same call then sees an empty holder.
            case 0:
                activity.shareIcon.setImageLevel(0);
                activity.joinIcon.setVisibility(View.VISIBLE);
                activity.shareTokenHolder.setText(null);
                break;
            default:
                break;
        }

        switch (sessionStatus)
        {
            case 1:
                // For example, server 0 with session 1 first clears the token, so this block is
                // skipped: no level 2 and no toast, although sessionActive still becomes true.
                if (!activity.shareTokenHolder.isEmpty())
                {
                    activity.shareIcon.setImageLevel(2);
                    Toast.makeText(activity.getApplicationContext(), R.string.toast_session_start, Toast.LENGTH_LONG).show();
                }
                // sessionActive records the session state on every status update, whether or not
                // the token is held.
                activity.sessionActive = true;
                break;

            case 0:
                // Level 1 only while still sharing: a stop of the server has set 0.
                if (!activity.shareTokenHolder.isEmpty())
                {
                    activity.shareIcon.setImageLevel(1);
                }
                Toast.makeText(activity.getApplicationContext(), R.string.toast_session_stop, Toast.LENGTH_LONG).show();
                activity.sessionActive = false;
                break;

            default:
                break;
        }
    }

    @Override
    public void onRegistered()
    {
        if (MainActivity.log.isDebugEnabled())
        {
            MainActivity.log.debug("MainActivity::StreamerObserver::onServerStoped");
        }

        // The same reset as a server status of 0: level 0, join icon shown, token cleared.
        activity.shareIcon.setImageLevel(0);
        activity.joinIcon.setVisibility(View.VISIBLE);
        activity.shareTokenHolder.setText(null);

        // Remoting stops before sharingStarted is cleared. With the flag false, later layout
        // changes or onStart cannot register the video source again.
        activity.stopRemoting();
        activity.sharingStarted = false;
    }
}
