/*
 * Forwards analytics events to the measurement SDK and keeps per-origin listener objects in a
 * concurrent map. forwardEvent passes an event on only when three static a_2 checks accept it.
 * registerListener makes a listener for the origins "fiam" and "clx" only, and skips an origin
 * that already maps to a non-null listener.
 */
package app.analytics;

import android.os.Bundle;

import app.tasks2.p_2;

import ci.a_2;
import ci.c_2;
import ci.e_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import f0.f_2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Forwards events to the measurement SDK and keeps one listener per origin.
 */
public final class AppMeasurementBridge implements AnalyticsHost {

    /**
     * Static volatile holder, assigned by nothing in this class.
     */
    public static volatile AppMeasurementBridge instance;
    public final AppMeasurementSdk measurementSdk;
    public final ConcurrentHashMap listeners;


    public AppMeasurementBridge(AppMeasurementSdk measurementSdk) {
        Preconditions.h(measurementSdk);
        this.measurementSdk = measurementSdk;
        this.listeners = new ConcurrentHashMap();
    }

    public final void forwardEvent(String str, String str2, Bundle bundle) {
        // All three checks must pass; otherwise the event is dropped without any signal to the
        // caller.
        if (a_2.a(str) && a_2.b(bundle, str2) && a_2.d(str, str2, bundle)) {
            if ("clx".equals(str) && "_ae".equals(str2)) {
                // For origin "clx" with event "_ae", "_r" is set to 1 in the caller's own bundle
                // before forwarding.
                bundle.putLong("_r", 1L);
            }

            measurementSdk.a.zzi(str, str2, bundle);
        }
    }

    public final p_2 registerListener(String str, f_2 obj) {
        if (!a_2.a(str)) {
            return null;
        }
        // An origin already mapped to a non-null listener gets null back and keeps its existing
        // listener.
        if (!str.isEmpty() && listeners.containsKey(str) && listeners.get(str) != null) {
            return null;
        }

        Object obj2 = null;
        if ("fiam".equals(str)) {
            obj2 = new c_2(this.measurementSdk, obj);
        } else if ("clx".equals(str)) {
            obj2 = new e_2(this.measurementSdk, obj);
        }

        if (obj2 == null) {
            return null;
        }

        this.listeners.put(str, obj2);
        // A non-null return means a listener was stored; null means the origin was rejected.
        return new p_2(12);
    }
}
