package com.galsario.cobrowser;

/**
 * Posted ten minutes after each surface change on free-market builds; cancelled when the video stops.
 */
class MainActivity$8 implements Runnable
{
    final MainActivity activity;

    MainActivity$8(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (MainActivity.log.isDebugEnabled())
        {
            MainActivity.log.debug("MainActivity::run mHostFreeMonitor");
        }
        activity.shareIcon.post(new MainActivity$8$1(this));
    }
}
