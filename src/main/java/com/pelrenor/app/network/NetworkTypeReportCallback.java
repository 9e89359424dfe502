/*
 * Receives the Boolean result of a network-type report. It always clears NetworkTypeReporter's
 * in-flight flag, and only on success stores the reported type and sample time as the last sample.
 */
package com.pelrenor.app.network;

import app.callbacks.AppleAuthManager;

import java.util.function.Consumer;

public final class NetworkTypeReportCallback implements Consumer {
    public final AppleAuthManager preferences;
    public final String networkType;
    public final long sampleTime;

    public NetworkTypeReportCallback(AppleAuthManager preferences, String networkType, long sampleTime) {
        this.preferences = preferences;
        this.networkType = networkType;
        this.sampleTime = sampleTime;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        // The flag is cleared before the result check, so a new report can start after a failure
        // too.
        NetworkTypeReporter.reportInFlight.set(false);
        if (bool.booleanValue()) {
            AppleAuthManager appleAuthManager = this.preferences;
            appleAuthManager.putString2("networkTypeReporter.lastSample", this.networkType);
            appleAuthManager.putLong2("networkTypeReporter.lastSampleAt", this.sampleTime);
        }
    }
}
