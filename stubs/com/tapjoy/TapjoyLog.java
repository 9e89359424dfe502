// Stand-in for the Tapjoy offerwall SDK: its logger (Android log only).
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {
    private static final String TAG = "TapjoyLog";
    private static boolean debug;

    public static void setDebugEnabled(boolean enabled) { debug = enabled; }
    public static void d(String message) { if (debug) Log.d(TAG, message); }
    public static void i(String message) { Log.i(TAG, message); }
    public static void w(String message) { Log.w(TAG, message); }
    public static void e(String message) { Log.e(TAG, message); }

    /** A background task of the SDK's logger; nothing to do here. */
    public static void a() {}
}
