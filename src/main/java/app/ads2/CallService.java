package app.ads2;

import app.callbacks.AnalyticsLogger;

/** Shared parts of the calling service. */
public final class CallService {
    public static final AnalyticsLogger errorReporter = AnalyticsLogger.getInstance();

    private CallService() {
    }
}
