package com.pelrenor.app.db;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;

/**
 * The returning-user paywall flags from remote config, kept on this device. pending stays true
 * until a fetch has stored them.
 */
public final class LocalStore {
    public static volatile boolean pending = true;
    public static volatile boolean returningUserPaywall;
    public static volatile boolean returningHardPaywall;

    private LocalStore() {
    }

    /** Takes the current flag values from the fetched remote config. */
    public static void refresh() {
        returningUserPaywall = AnalyticsLogger.enableReturningUserPaywall;
        returningHardPaywall = AnalyticsLogger.enableReturningHardPaywall;
    }

    /** Saves the flags in the app preferences, so the next start has them before any fetch. */
    public static void persist() {
        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
        prefs.putBoolean("ret_user_paywall", returningUserPaywall);
        prefs.putBoolean("ret_hard_paywall", returningHardPaywall);
    }

    public static void setPending(boolean value) {
        pending = value;
    }
}
