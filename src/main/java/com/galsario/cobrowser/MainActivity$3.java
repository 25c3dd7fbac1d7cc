/*
 * Receives the streamer service's callbacks for the shared video, after startRemoting has
 * registered this object. Session start and stop set or clear the activity's drawing surface under
 * the draw runnable's lock, and on free-market builds they also start or cancel the ten-minute
 * free-use monitor. Frame requests post the draw runnable on the WebView, and input events are
 * posted the same way, so all view work happens on the UI thread.
 */
package com.galsario.cobrowser;

import android.view.InputEvent;
import android.view.Surface;

import com.galsario.cobrowser.utils.Common;
import com.galsario.streamer.service.StreamerMediaServiceVideoCallbackStub;

class MainActivity$3 extends StreamerMediaServiceVideoCallbackStub
{
    final MainActivity activity;

    MainActivity$3(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onSessionStarted(Surface object)
    {
        if (MainActivity.log.isDebugEnabled())
        {
            MainActivity.log.debug("MainActivity::onSessionStart surface:" + object);
        }

        // The lock is the draw runnable itself, whose run method is synchronized. The surface
        // therefore changes only between draws.
        synchronized (activity.drawRunnable)
        {
            activity.surface = object;
        }

        // start monitor if free-market build
        if (Common.isFreeMarket())
        {
            if (MainActivity.log.isDebugEnabled())
            {
                MainActivity.log.debug("MainActivity::post mHostFreeMonitor");
            }
            // Any pending monitor is removed first. Without this, a second session start would
            // leave two monitors queued.
            activity.handler.removeCallbacks(activity.freeMonitor);
            // HOST_FREE_DELAY is 600000 ms, so the monitor fires ten minutes after each session
            // start unless the session stops first.
            activity.handler.postDelayed(activity.freeMonitor, MainActivity.HOST_FREE_DELAY);
        }
    }

    @Override
    public void onSessionStopped()
    {
        if (MainActivity.log.isDebugEnabled())
        {
            MainActivity.log.debug("MainActivity::onSessionStop");
        }

        synchronized (activity.drawRunnable)
        {
            activity.surface = null;
        }
        // Draws that are already queued are removed. With the surface now null, they would only
        // log a warning.
        activity.webView.removeCallbacks(activity.drawRunnable);

        // remove /stop remove monitor if free-market build
        if (Common.isFreeMarket())
        {
            // Stopping the session cancels the free-use monitor, so it fires only after ten
            // uninterrupted minutes of a session.
            activity.handler.removeCallbacks(activity.freeMonitor);
        }
    }

    @Override
    public void onFrameRequested(boolean active)
    {
        // For an active request, any queued draw is removed first, so at most one draw is queued.
        if (active)
        {
            activity.webView.removeCallbacks(activity.drawRunnable);
        }

        if (active)
        {
            ((StWebView) activity.webView).setRepaintFlag(true);
        }
        // A draw is posted either way. Without the repaint flag (active false), the runnable takes
        // its 1x1 path and posts a frame without redrawing the page.
        activity.webView.post(activity.drawRunnable);
    }

    @Override
    public void dispatchInputEvent(InputEvent event)
    {
        if (MainActivity.log.isVerboseEnabled())
        {
            MainActivity.log.verbose("MainActivity::onInput event:" + event);
        }

        // The event is wrapped and posted so that dispatch happens on the WebView's thread, since
        // views may be touched only from the UI thread.
        activity.webView.post(new MainActivity$3$1(this, event));
    }
}
