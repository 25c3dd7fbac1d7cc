package com.galsario.streamer.platform;

import android.content.Context;

import com.galsario.remote.utils.StLogger;

/**
 * Client of the platform services the streamer server runs beside. It is started and stopped with
 * the server; this build runs on no platform service, so it only keeps its state.
 */
public class PlatformServiceClient {
	static final StLogger LOG = StLogger.getLogger("Lib.Streamer-Platform", StLogger.LEVEL_DEBUG);

	private final Context context;

	private boolean started;

	public PlatformServiceClient(Context context) {
		this.context = context;
	}

	public synchronized void start() {
		if (LOG.isDebugEnabled())
			LOG.debug("PlatformServiceClient::start package:" + context.getPackageName() + " started:" + started);
		started = true;
	}

	public synchronized void stop() {
		if (LOG.isDebugEnabled())
			LOG.debug("PlatformServiceClient::stop started:" + started);
		started = false;
	}
}
