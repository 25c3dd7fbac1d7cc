package com.galsario.streamer.service;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.InputEvent;
import android.view.Surface;

/**
 * The video source's side of StreamerMediaService: it draws into the session's surface on request
 * and replays the remote input. Every call is one-way.
 */
public interface IStreamerMediaServiceVideoCallback extends IInterface {
	String DESCRIPTOR = "com.galsario.streamer.service.IStreamerMediaServiceVideoCallback";

	/**
	 * The session started: frames are to be drawn into this surface.
	 */
	void onSessionStarted(Surface surface) throws RemoteException;

	void onSessionStopped() throws RemoteException;

	/**
	 * A frame is wanted; restart asks for a full repaint.
	 */
	void onFrameRequested(boolean restart) throws RemoteException;

	void dispatchInputEvent(InputEvent event) throws RemoteException;
}
