/*
 * Holds the activity's connection to the streamer media service. It stores the AIDL interface when
 * the service connects and clears it when the service disconnects. startRemoting and stopRemoting
 * check this field for null and skip their work until it is set.
 */
package com.galsario.cobrowser;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galsario.streamer.service.StreamerMediaServiceStub;

class MainActivity$2 implements ServiceConnection
{
    final MainActivity activity;

    MainActivity$2(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {
        if (MainActivity.log.isDebugEnabled())
        {
            MainActivity.log.debug("MainActivity::onMediaServiceConnected, component=" + className);
        }
        // asInterface wraps the raw binder in the IStreamerMediaService interface. Calls on it
        // then go to the service.
        activity.mediaService = StreamerMediaServiceStub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName className)
    {
        if (MainActivity.log.isDebugEnabled())
        {
            MainActivity.log.debug("MainActivity::onMediaServiceDisconnected");
        }
        // With the field null, startRemoting logs "service not connected yet" and returns until
        // the service connects again.
        activity.mediaService = null;
    }
}
