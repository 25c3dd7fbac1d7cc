/*
 * Watches the WebView's size and keeps the registered video source in step with it. When a source
 * is already registered and the size has not changed, it does nothing. Otherwise it stops remoting
 * and, unless remoting is paused, saves the new size and registers again at that size.
 */
package com.galsario.cobrowser;

import android.view.View;

import com.galsario.cobrowser.utils.Common;

class MainActivity$15 implements View.OnLayoutChangeListener
{
    final MainActivity activity;

    MainActivity$15(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Width and height are read from the view itself, not taken from the changed bounds passed
        // in.
        int width = v.getWidth();
        int height = v.getHeight();

        if (MainActivity.log.isVerboseEnabled())
        {
            MainActivity.log.verbose("MainActivity::onLayoutChange width:" + width + " height:" + height);
        }

        if (activity.videoSourceRegistered)
        {
            // Without this early return, every layout pass would unregister and register the video
            // source again, even when the size stayed the same.
            if (activity.videoWidth == width && activity.videoHeight == height)
            {
                // ignore the case if size haven't changed
                return;
            }
            if (Common.isStreamerSupported())
            {
                // The old registration was made at the previous size, so it is dropped before a
                // new one is made.
                activity.stopRemoting();
            }
        }
        // While paused (during address editing), the new size is not saved. For example, the
        // keyboard shrinking the view from 1080x1920 to 1080x1000 is ignored, and disableSession
        // reads the real size afterwards.
        if (!activity.remotingPaused)
        {
            // The saved size is what startRemoting passes to registerVideoSourceCallback. A
            // rotation from 1080x1920 to 1920x1080 therefore registers again at 1920x1080.
            activity.videoWidth = width;
            activity.videoHeight = height;
            if (Common.isStreamerSupported())
            {
                activity.startRemoting();
            }
        }
    }
}
