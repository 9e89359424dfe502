// Stand-in for the InMobi ads SDK: starts locally (reports success; no ads will fill).
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;

    private InMobiSdk() {}

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        a(context, listener, accountId, consent);
    }

    public static boolean isSDKInitialized() { return initialized; }

    /** The start-up task (R8 name). */
    public static void a(Context context, SdkInitializationListener listener, String accountId, JSONObject consent) {
        initialized = true;
        if (listener != null) MAIN.post(() -> listener.onInitializationComplete(null));
    }

    /** A background task of the SDK (R8 name); nothing to do. */
    public static void b() {}

    /** Reports a start-up failure message (R8 name). */
    public static void b(SdkInitializationListener listener, String message) {
        if (listener != null) listener.onInitializationComplete(message == null ? null : new Error(message));
    }
}
