package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics for Android,
 * play-services-analytics): one per app. Hits sent by its trackers are kept here; nothing leaves
 * the device. getDispatchedHits lets a test read the dispatched ones.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> localHits = new ArrayList<>();
    private final List<Map<String, String>> dispatchedHits = new ArrayList<>();
    private int localDispatchPeriod;

    private GoogleAnalytics() { }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Seconds between automatic dispatches; 0 or less leaves dispatch to dispatchLocalHits.
     * Here a positive period dispatches each hit as it is sent.
     */
    public synchronized void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        localDispatchPeriod = dispatchPeriodInSeconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /**
     * Moves the stored hits to the dispatched ones.
     */
    public synchronized void dispatchLocalHits() {
        dispatchedHits.addAll(localHits);
        localHits.clear();
    }

    /**
     * Hits dispatched so far.
     */
    public synchronized List<Map<String, String>> getDispatchedHits() {
        return new ArrayList<>(dispatchedHits);
    }

    synchronized void addHit(Map<String, String> hit) {
        localHits.add(hit);
        if (localDispatchPeriod > 0) {
            dispatchLocalHits();
        }
    }
}
