// Stand-in for Firebase Analytics: events and user properties are kept in memory on this device, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The event recorder; callers reach it under its R8 name {@code a}. */
    public final Recorder a = new Recorder();

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) { a.zzh(name, params); }
    public void setUserProperty(String name, String value) { a.zzk(null, name, value, false); }
    public void setUserId(String id) { a.zzk(null, "user_id", id, false); }
    public void setAnalyticsCollectionEnabled(boolean enabled) { a.enabled = enabled; }

    /** Local event log (the part of the measurement client the app calls). */
    public static final class Recorder {
        private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");
        private final List<String> events = Collections.synchronizedList(new ArrayList<>());
        private final Map<String, Object> userProperties = Collections.synchronizedMap(new HashMap<>());
        volatile boolean enabled = true;

        /** The app instance id. */
        public String zzG() { return appInstanceId; }

        /** Logs an event. */
        public void zzh(String name, Bundle params) {
            if (enabled) events.add(params == null ? name : name + " " + params);
        }

        /** Sets a user property. */
        public void zzk(String origin, String name, Object value, boolean fromApp) {
            if (value == null) userProperties.remove(name); else userProperties.put(name, value);
        }

        public List<String> getEvents() { return new ArrayList<>(events); }
        public Map<String, Object> getUserProperties() { return new HashMap<>(userProperties); }
    }
}
