/*
 * Stand-in for Google Play Services' analytics tracker: the hits it is sent are kept in memory, none
 * while the app has opted out.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final GoogleAnalytics analytics;
	private final int configResId;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	Tracker(GoogleAnalytics analytics, int configResId) {
		this.analytics = analytics;
		this.configResId = configResId;
	}

	public int getConfigResId() {
		return configResId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public synchronized void send(Map<String, String> params) {
		if (analytics.getAppOptOut()) {
			return;
		}
		Map<String, String> hit = new HashMap<String, String>(params);
		if (screenName != null) {
			hit.put("&cd", screenName);
		}
		hits.add(hit);
	}

	public synchronized List<Map<String, String>> getHits() {
		return new ArrayList<Map<String, String>>(hits);
	}
}
