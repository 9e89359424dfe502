package sdklog;

import android.util.Log;

/** Log of the survey SDK code. */
public final class SdkLog {
    private static final String TAG = "TapSdk";

    private SdkLog() {}

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
