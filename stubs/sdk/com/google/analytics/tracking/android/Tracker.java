/* Stand-in for Google Analytics v3's Tracker: keeps the fields it is set and logs each hit it is sent. */
package com.google.analytics.tracking.android;

import java.util.Map;
import java.util.TreeMap;

import android.util.Log;

public class Tracker {

	private final Map<String, String> fields = new TreeMap<String, String>();

	Tracker(String trackingId) {
		fields.put("&tid", trackingId);
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new TreeMap<String, String>(fields);
		hit.putAll(params);
		Log.i("Tracker", "hit " + hit);
	}
}
