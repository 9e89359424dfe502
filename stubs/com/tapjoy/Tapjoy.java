// Stand-in for the Tapjoy offerwall SDK: connects locally (no offer server), keeps the user id, and hands out placements that never fill.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class Tapjoy {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean connected;
    private static String userId;

    private Tapjoy() {}

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        TJPrivacyPolicy.getInstance().a(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        MAIN.post(() -> {
            connected = true;
            if (listener != null) listener.onConnectSuccess();
        });
        return true;
    }

    public static boolean isConnected() { return connected; }

    public static void setDebugEnabled(boolean enabled) { TapjoyLog.setDebugEnabled(enabled); }

    public static TJPrivacyPolicy getPrivacyPolicy() { return TJPrivacyPolicy.getInstance(); }

    public static void setUserID(String id, TJSetUserIDListener listener) {
        userId = id;
        if (listener != null) MAIN.post(listener::onSetUserIDSuccess);
    }

    public static String getUserID() { return userId; }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}
