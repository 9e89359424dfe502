/*
 * Turns the active network's capabilities into a short type string and sends it as a
 * network_type_observed event. reportCurrentNetwork reads the ConnectivityManager,
 * describeTransport classifies the capabilities, and reportNetworkType filters and sends. Shared
 * state is the last sent type and time in preferences, plus atomic flags that allow one send and
 * one pending retry at a time. The retry needs appContext to be set.
 */
package com.pelrenor.app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.billing.AppUtils;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;

import com.pelrenor.app.models.UserInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/** Reports the device's coarse network type ("wifi", "cellular", "other") to the
 *  backend. Sends are rate-limited (15 min) and deduplicated against the last
 *  type reported. */
// region NetworkTypeReporter
public abstract class NetworkTypeReporter {
    /**
     * 15 × 60 × 1000 = 900000 ms between sends.
     */
    private static final long REPORT_INTERVAL_MS = 15L * 60L * 1000L;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context appContext;
    public static final AtomicBoolean observerActive = new AtomicBoolean(false);
    public static final AtomicBoolean reportInFlight = new AtomicBoolean(false);
    /** Guards the deferred "try again once the window elapses" reset so concurrent
     *  callbacks schedule at most one follow-up, not one per callback. */
    public static final AtomicBoolean resetScheduled = new AtomicBoolean(false);

    
    /** Rate-limited/deduped report of the current network type. */
    public static void reportNetworkType(String type) {
        if (type == null) {
            return;
        }
        if (UserInfo.hasMissingCredentials()) {
            return;
        }
        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
        String lastType = prefs.getString2("networkTypeReporter.lastSample");
        long lastTime = prefs.getLong2("networkTypeReporter.lastSampleAt");

        long now = System.currentTimeMillis();
        // An unchanged type is dropped however old the last send is; a changed type is dropped
        // while under 900000 ms have passed.
        if (type.equals(lastType) || now - lastTime < REPORT_INTERVAL_MS) {
            if (!type.equals(lastType) && resetScheduled.compareAndSet(false, true)) {
                // Waits out the rest of the window: a last send 10 minutes ago gives 900000 −
                // 600000 = 300000 ms. The retry re-reads the active network rather than replaying
                // this type.
                long retryDelay = Math.max(0, REPORT_INTERVAL_MS - (now - lastTime));
                mainHandler.postDelayed(() -> {
                    resetScheduled.set(false);
                    reportCurrentNetwork(appContext);
                }, retryDelay);
            }
            return;
        }
        // Only one send at a time; nothing in this file clears the flag.
        if (!reportInFlight.compareAndSet(false, true)) {
            return;
        }

        // "cellular|roaming=true" gives network_type "cellular" and is_roaming true; "wifi" has no
        // suffix, so is_roaming is left out.
        String networkType = type.split("\\|roaming=", 2)[0];
        Boolean isRoaming = type.split("\\|roaming=", 2).length == 2
                ? Boolean.valueOf(type.split("\\|roaming=", 2)[1]) : null;
        NetworkTypeReportCallback callback = new NetworkTypeReportCallback(prefs, type, now);
        JSONObject data = new JSONObject();
        try {
            data.put("network_type", networkType);
            if (isRoaming != null) {
                data.put("is_roaming", isRoaming.booleanValue());
            }
        } catch (Exception ignore) {
        }

        String campaign = AppUtils.buildJsonEvent("network_type_observed", data);
        // With no event built, nothing is sent and the callback gets false.
        if (campaign == null) {
            callback.accept(Boolean.FALSE);
            return;
        }

        AppUtils.sendAppInfoReport(null, campaign, true, callback);
    }

    /**
     * No context, no ConnectivityManager or no active network each end without a report.
     */
    public static void reportCurrentNetwork(Context context) {
        if (context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        try {
            Network active = cm.getActiveNetwork();
            NetworkCapabilities caps = active != null ? cm.getNetworkCapabilities(active) : null;
            String type = describeTransport(caps);
            reportNetworkType(type);
        } catch (RuntimeException e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
    }

    /** "wifi" / "cellular|roaming=true|false" / "other"; null if no connection. Roaming
     *  only appended on cellular and only when detectable (API 28+). */
    public static String describeTransport(NetworkCapabilities caps) {
        if (caps == null) {
            return null;
        }
        // Wi-Fi is checked first, so a network with both transports reports "wifi".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            Boolean roaming = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Roaming means the NOT_ROAMING capability is absent.
                roaming = !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
            }
            return roaming == null ? "cellular" : "cellular|roaming=" + roaming;
        }
        return "other";
    }
}
// endregion
