/*
 * Build-wide constants and a small set of switches for the app: server choice, market type,
 * session limit and debug switches. Every getter reads a fixed constant, so its result never
 * changes at run time. Only the two bits in flags change, through the two setters, and each setter
 * also passes the change on to the remote library's debug and log settings.
 */
package com.galsario.cobrowser.utils;

import android.os.Build;

public class Common {

	private final static boolean DEBUG_FLAG = false;

	private static final String SERVER_URL_QA = "https://qa.api.remote.example";

	private static final String SERVER_URL_PROD = "https://api.remote.example";

	private static final int DEFAULT_MODE = 1;

	private static final int MAX_SESSIONS_VALUE = 4;

	private static final MarketType isRelease = MarketType.GOOGLE_FREE;

	private static final int FLAG_NETWORK_DEBUG = 2;
	private static final int FLAG_VERBOSE_LOG = 1;
	/**
	 * Bit mask of the two FLAG_ values; both on gives 3, and each isX check masks out its own bit.
	 */
	private static int flags = 0;

	public static boolean isProduction() {
		return true;
	}

	public static final boolean isNetworkDebug() {
		return (FLAG_NETWORK_DEBUG == (flags & FLAG_NETWORK_DEBUG));
	}

	public static final boolean isVerboseLog() {
		return (FLAG_VERBOSE_LOG == (flags & FLAG_VERBOSE_LOG));
	}

	public static final void setNetworkDebug(boolean flag) {
		if (flag) {
			flags |= FLAG_NETWORK_DEBUG;
		} else {
			flags &= (~FLAG_NETWORK_DEBUG);
		}
		// Forwarded on every call, on or off, so the remote library's debug state follows this
		// flag.
		com.galsario.remote.utils.Common.setDebugEnabled(flag);
	}

	public static final void setVerboseLog(boolean flag) {
		if (flag) {
			flags |= FLAG_VERBOSE_LOG;
			// Only lowers the global log level to 3; turning verbose off does not raise it again.
			if (com.galsario.remote.utils.StLogger.getGlobalLevel() > 3) {
				com.galsario.remote.utils.StLogger.setGlobalLevel(3);
			}
		} else {
			flags &= (~FLAG_VERBOSE_LOG);
		}
	}

	public static boolean isDebugMode() {
		return (DEBUG_FLAG);
	}

	public static boolean isRelease() {
		return !isDebugMode();
	}

	public static boolean isDefaultMode() {
		return isFreeMarket();
	}
	
	public static final String getServerUrl() {
		return (isProduction() ? SERVER_URL_PROD : SERVER_URL_QA);
	}

	public static int getMaxSessions() {
		return MAX_SESSIONS_VALUE;
	}

	public static boolean isStreamerSupported() {
		return (((Build.VERSION_CODES.JELLY_BEAN_MR2) <= Build.VERSION.SDK_INT) ? true
				: false);
	}

	public static boolean isFreeMarket() {
		boolean ok = false;
		switch (isRelease) {
			case GOOGLE_FREE:
				ok = true;
				break;
			default:
				break;
		}
		return (ok);
	}

	public static final String getPackageName() {
		return ("com.galsario.cobrowser");
	}
	
	public static final String getMarketKey()
	{
	  // Only a production build with the GOOGLE market gets its own key; every other case returns
	  // this default.
	  String marketKey = "MARKET_KEY_DEFAULT_PLACEHOLDER";
	  
	  if(isProduction()) {
		 switch(isRelease)
		 {
		 case GOOGLE:
			 marketKey = "MARKET_KEY_GOOGLE_PLACEHOLDER";
			 break;
		 default:
			 break;
		 }
	  }
		  
	  return marketKey;
	}

	public enum MarketType {
		GOOGLE,
		GOOGLE_FREE
	}

}
