package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics for Android): keeps
 * values set on it and adds them, with its tracking id, to each hit it sends.
 */
public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> values = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        values.put("&tid", trackingId);
    }

    /**
     * Sets a value sent with every later hit; null removes it.
     */
    public synchronized void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /**
     * Sends a hit: the tracker's values overlaid with the hit's own.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit;
        synchronized (this) {
            hit = new HashMap<>(values);
        }
        hit.putAll(params);
        analytics.addHit(hit);
    }
}
