/*
 * Prepares the native client and shared device info, and builds the single ApiConfig that
 * describes this client. It also joins the two logger classes, so the library's logger writes
 * through the app's logger and follows its global level.
 */
package com.galsario.remote;

import android.content.Context;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.logger.StLogger;
import com.galsario.remote.utils.SystemInfo;

public class ClientBootstrap {
	private static ApiConfig clientInfo = null;
	public static synchronized void initialize(Context context)
	{
		JNILib.nativeSetContext(context);
		SystemInfo.initialize(context);
		JNILib.nativeSetOption(21, SystemInfo.getBoardPlatform());
		// Built only on the first call; later calls still redo the native and logger setup.
		if(clientInfo == null) {
			clientInfo = new ApiConfig(context);
			clientInfo.setClientVersion(SystemInfo.getClientVersion(context));
			clientInfo.setSystemVersion(SystemInfo.getSystemVersion());
			clientInfo.setUuid(SystemInfo.getUniqueId(context));
			clientInfo.setDeviceName(SystemInfo.getDeviceName());
			clientInfo.setRelayType("SRC");
			clientInfo.setProductType("STV");
		}
		StLogger.setWriter(new StLogger.StLogWriter() {
            @Override
            public void write(int priority, String tag, String message) {
                com.galsario.remote.utils.StLogger.log(priority, tag, message);
            }
        });
		StLogger.setGlobalLevel(
                com.galsario.remote.utils.StLogger.getGlobalLevel());
		// Keeps the library logger's level in step with later changes.
		com.galsario.remote.utils.StLogger.setOnGlobalLogLevelChangedListener(new com.galsario.remote.utils.StLogger.OnGlobalLogLevelChangedListener() {
            @Override
            public void onGlobalLogLevelChanged(int level) {
                StLogger.setGlobalLevel(level);
            }
        });
	}
	/**
	 * The context is not used; the result is null until initialize has run.
	 */
	public static ApiConfig getClientInfo(Context context) {
		return clientInfo;
	}
}
