// Stand-in for the TapResearch survey SDK: configures locally (starting the SDK's tracker, app.ads.AppTracker); with no survey server every placement comes back without surveys.
package com.tapr.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class TapResearch {
    private static TapResearch instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apiToken;
    private String userIdentifier;
    private boolean debugMode;

    private TapResearch() {}

    public static synchronized void configure(String apiToken, Application application) {
        getInstance().apiToken = apiToken;
        // As the SDK does: its tracker (app.ads.AppTracker) starts with the advertising id lookup.
        app.ads.AppTracker.instance.configure(application, apiToken, null);
    }

    public static synchronized TapResearch getInstance() {
        if (instance == null) instance = new TapResearch();
        return instance;
    }

    public void setDebugMode(boolean debug) { this.debugMode = debug; }
    public void setUniqueUserIdentifier(String id) { this.userIdentifier = id; }
    public String getUniqueUserIdentifier() { return userIdentifier; }

    public void initPlacement(String placementIdentifier, PlacementListener listener) {
        initPlacement(placementIdentifier, null, listener);
    }

    public void initPlacement(String placementIdentifier, PlacementCustomParameters parameters, PlacementListener listener) {
        if (listener == null) return;
        main.post(() -> listener.onPlacementReady(new TRPlacement(placementIdentifier,
                TRPlacement.PLACEMENT_CODE_SDK_NOT_READY, false, "No surveys available")));
    }
}
