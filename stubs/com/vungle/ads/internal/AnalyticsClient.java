// Stand-in for the Liftoff/Vungle ads SDK: its analytics client; nothing is sent.
package com.vungle.ads.internal;

public final class AnalyticsClient {
    private AnalyticsClient() {}

    /** Flushes pending events (R8 name): nothing is kept or sent. */
    public static void a() {}

    /** Records an SDK error (R8 name): nothing is sent. */
    public static void b(com.vungle.ads.internal.protos.Sdk.SDKError.Reason reason, String message, Object logEntry) {}
}
