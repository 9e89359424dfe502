// Stand-in for Play services measurement: the measurement API; events are kept in memory, nothing is sent.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppMeasurementSdk {
    /** The measurement client (R8 name {@code a}). */
    public final Client a = new Client();

    public void logEvent(String origin, String name, Bundle params) { a.zzi(origin, name, params); }

    public static final class Client {
        private final List<String> events = Collections.synchronizedList(new ArrayList<>());

        /** Logs an event from an origin. */
        public void zzi(String origin, String name, Bundle params) { events.add(origin + ":" + name + (params == null ? "" : " " + params)); }

        public List<String> getEvents() { return new ArrayList<>(events); }
    }
}
