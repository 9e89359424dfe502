/*
 * Handles the Boolean outcome of an attribution report. It always clears the shared refreshing
 * flag before branching. On failure it logs a debug event labelled with the status; on success it
 * stores the status label in preferences.
 */
package com.pelrenor.app.network;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;

import java.util.function.Consumer;

public final class AttStatusConsumer implements Consumer {
    /**
     * The status value is fixed per consumer and is sent through a_2.d both for the log label and
     * for the stored preference.
     */
    public final int status;

    public AttStatusConsumer(int status) {
        this.status = status;
    }

    @Override
    public final void accept(Object o) {
        Boolean reported = (Boolean) o;
        // The flag is cleared before either branch runs, so a failed report still ends the refresh
        // and another one can start.
        RefreshState.refreshing.set(false);
        if (!reported) {
            // A false result only logs and returns early, so the preference keeps its earlier
            // value.
            AnalyticsLogger.getInstance().logEventWithLabel(
                    AnalyticsComponent.SERVER_SIDE_API,
                    AnalyticsEvent.debugLog,
                    "bootstrap_attribution_failed|att_status="
                            .concat(com.google.android.gms.internal.ads.a_2.d(status)));
            return;
        }
        // Runs only after a successful report; it stores the same label text that the failure
        // branch would have logged.
        AppleAuthManager.getPrefsInstance().putString2(
                "attribution.reportedAttStatus",
                com.google.android.gms.internal.ads.a_2.d(status));
    }
}
