package com.galsario.cobrowser.constants;

import android.app.Activity;
import android.content.Context;

import com.galsario.cobrowser.VisionApp;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends screens and events to the application's tracker (VisionApp.getTracker). Events sent before
 * any tracker is known are dropped.
 */
public class AnalyticsHelper {

	private static Tracker tracker;

	public static void startTracking(Context context) {
		tracker = ((VisionApp) context.getApplicationContext()).getTracker();
	}

	public static void stopTracking(Context context) {
		tracker = null;
	}

	public static void trackActivity(Activity activity) {
		startTracking(activity);
		tracker.setScreenName(activity.getClass().getSimpleName());
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "screenview");
		tracker.send(hit);
	}

	public static void trackEvent(String action) {
		trackEvent(action, null);
	}

	public static void trackEvent(String action, String label) {
		Map<String, String> event = new HashMap<String, String>();
		if (label != null) {
			event.put("&el", label);
		}
		sendEvent(action, event);
	}

	public static void trackEventValue(String action, String value) {
		trackEvent(action, value);
	}

	public static void sendEvent(String action, Map<String, String> fields) {
		if (tracker == null) {
			return;
		}
		Map<String, String> event = new HashMap<String, String>(fields);
		event.put("&t", "event");
		event.put("&ea", action);
		tracker.send(event);
	}
}
