package util;

import android.util.Log;

/** The app's log: long messages are split into pieces logcat can hold. */
public final class AppLog {
    private static final String TAG = "AppLog";
    private static final int MAX_LENGTH = 4000;
    private static volatile AppLog instance;

    private AppLog() {}

    public static AppLog getInstance() {
        if (instance == null) {
            synchronized (AppLog.class) {
                if (instance == null) {
                    instance = new AppLog();
                }
            }
        }
        return instance;
    }

    public static void logLongMessage(String message) {
        if (message == null) {
            return;
        }
        for (int start = 0; start < message.length(); start += MAX_LENGTH) {
            Log.d(TAG, message.substring(start, Math.min(message.length(), start + MAX_LENGTH)));
        }
    }
}
