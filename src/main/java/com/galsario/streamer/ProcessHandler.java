/*
 * Moves session callbacks onto this Handler's thread as messages with codes 0 (start), 1 (stop)
 * and 2 (relay update), and handleMessage applies them to the shared StreamerService. Start sets
 * service.sessionStarted, updates the status and calls onSessionStarted. Stop clears the flag, may
 * reset the session and updates the status. Participant updates are not queued: onMeetingUpdate
 * packs the fields into a Bundle and calls the service directly on whatever thread invoked it.
 */
package com.galsario.streamer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galsario.streamer.service.agent.ServiceConnector;

class ProcessHandler extends Handler implements StreamerServiceImpl.SessionCallback
{
    final StreamerService service;

    ProcessHandler(StreamerService service)
    {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // The cases must match the codes sent by onSessionStart (0), onSessionStop (1) and
        // onSessionRelayUpdate (2); any other code is ignored.
        switch (msg.what)
        {
            case 0:
                if (StreamerService.LOG.isDebugEnabled())
                    StreamerService.LOG.debug("StreamerService::ProcessHandler::handleMessage MSG_SESSION_START");

                // The flag is set before updateStatus and onSessionStarted run, so both already
                // see the session as started.
                service.sessionStarted = true;

                service.updateStatus(-1, 1);
                service.onSessionStarted();

                break;

            case 1:
                if (StreamerService.LOG.isDebugEnabled())
                    StreamerService.LOG.debug("StreamerService::ProcessHandler::handleMessage MSG_SESSION_STOP");

                service.sessionStarted = false;

                // A reset happens only when the service asks for it, and it finishes before the
                // status change is reported.
                if(service.resetOnSessionStop) {
                    service.resetSession(0L);
                }

                service.updateStatus(-1, 0);

                break;

            // arg1 carries the relay retry time from onSessionRelayUpdate; here it is only logged.
            case 2:
                if (StreamerService.LOG.isDebugEnabled())
                    StreamerService.LOG.debug("StreamerService::ProcessHandler::handleMessage MSG_SESSION_SIGNAL "+msg.arg1);

                break;

            default:
                break;
        }
    }

    @Override
    public void onSessionStart()
    {
        sendEmptyMessage(0);
    }

    @Override
    public void onSessionStop()
    {
        sendEmptyMessage(1);
    }

    @Override
    public void onSessionRelayUpdate(int relayRetryTime)
    {
        // arg2 is unused and set to 0; obtainMessage takes a Message from the shared pool rather
        // than allocating one.
        Message msg = obtainMessage(2, relayRetryTime, 0);
        sendMessage(msg);
    }

    @Override
    public void onMeetingUpdate(final int otmId, final String name, final boolean isHost, final boolean isControl,
                                final boolean isAvailable)
    {
        // Unlike the other callbacks, this one runs on the caller's thread.
        if (StreamerService.LOG.isDebugEnabled()) {
            StreamerService.LOG.debug("StreamerService::onParticipantChanged"
                    + ", otmId=" + otmId + ", name=" + name + ", isHost=" + isHost + ", isControl=" + isControl
                    + ", isAvailable=" + isAvailable);
        }
        Bundle extras = new Bundle();
        extras.putString(ServiceConnector.KEY_PART_NAME, name);
        extras.putBoolean(ServiceConnector.KEY_PART_IS_HOST, isHost);
        extras.putBoolean(ServiceConnector.KEY_PART_IS_CONTROL, isControl);
        extras.putBoolean(ServiceConnector.KEY_PART_IS_AVAILABLE, isAvailable);
        service.notifyParticipantChanged(otmId, extras);
    }
}
