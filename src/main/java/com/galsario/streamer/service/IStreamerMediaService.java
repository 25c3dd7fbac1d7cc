package com.galsario.streamer.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface of StreamerMediaService: the app registers its WebView as the video source.
 */
public interface IStreamerMediaService extends IInterface {
	String DESCRIPTOR = "com.galsario.streamer.service.IStreamerMediaService";

	/**
	 * Registers the video source of the given size; the callback then receives the session's
	 * surface and the frame requests.
	 */
	void registerVideoSourceCallback(IStreamerMediaServiceVideoCallback cb, int width, int height) throws RemoteException;

	void unregisterVideoSourceCallback(IStreamerMediaServiceVideoCallback cb) throws RemoteException;
}
