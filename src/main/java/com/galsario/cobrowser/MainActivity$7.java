/*
 * Posted by onStop and removed by onStart. When it runs while a share token is held, it posts a
 * step on the share icon that turns sharing off and dismisses the share popup.
 */
package com.galsario.cobrowser;

import android.text.TextUtils;

/*
 * Stops sharing once the host has been left in the background.
 */
class MainActivity$7 implements Runnable
{
    final MainActivity activity;

    MainActivity$7(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Without a token there is nothing to stop, so the monitor does nothing.
        if (!TextUtils.isEmpty(activity.shareTokenHolder.getText()))
        {
            if (MainActivity.log.isDebugEnabled())
            {
                MainActivity.log.debug("MainActivity::run HostRunBackgroundMonitor");
            }
            // Posting to the share icon runs the shutdown on the UI thread, which owns the icon
            // and the popup.
            activity.shareIcon.post(new MainActivity$7$1(this));
        }
    }
}
