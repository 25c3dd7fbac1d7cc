/*
 * Receives the connecting agent's join results. Each result posts a matching runnable on the
 * activity's handler, so the dialog and fragment work runs on the handler's thread, and records a
 * VIEWER_JOIN_RESULT analytics event. Every runnable dismisses the "progressdialog" fragment. A
 * success then opens the desktop view; the other outcomes show a toast or, for a cancel, nothing.
 */
package com.galsario.cobrowser;

import com.galsario.cobrowser.constants.AnalyticsHelper;
import com.galsario.remote.progress.STConnectingAgent;

/**
 * Session handling: results of joining a remote session
 */
class MainActivity$6 implements STConnectingAgent.OnSessionConnectHandler
{
    final MainActivity activity;

    MainActivity$6(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConnected()
    {
        // The runnable is posted instead of run here, so the fragment transaction for the desktop
        // view runs on the handler's thread.
        activity.handler.post(new MainActivity$6$1(this));

        AnalyticsHelper.trackEvent("VIEWER_JOIN_RESULT", "SUCC");
    }

    @Override
    public void onTimeout()
    {
        // A timeout is recorded as REJECT and shows the connect_reject message.
        activity.handler.post(new MainActivity$6$2(this));

        AnalyticsHelper.trackEvent("VIEWER_JOIN_RESULT", "REJECT");
    }

    @Override
    public void onCancelled()
    {
        activity.handler.post(new MainActivity$6$3(this));
        AnalyticsHelper.trackEvent("VIEWER_JOIN_RESULT", "CANCEL");
    }

    @Override
    public void onFailed()
    {
        activity.handler.post(new MainActivity$6$4(this));
        AnalyticsHelper.trackEvent("VIEWER_JOIN_RESULT", "FAILED");
    }

    @Override
    public void onRejected()
    {
        // If the session rejected due to reaching limit
        activity.handler.post(new MainActivity$6$5(this));
        AnalyticsHelper.trackEvent("VIEWER_JOIN_RESULT", "REACH_LIMIT");
    }

    @Override
    public void onServerError(int reason)
    {
        // The reason code is not read. Every server error shows connect_failed and is recorded as
        // FEAT_NOT_SUPPORT.
        activity.handler.post(new MainActivity$6$6(this));
        AnalyticsHelper.trackEvent("VIEWER_JOIN_RESULT", "FEAT_NOT_SUPPORT");
    }
}
