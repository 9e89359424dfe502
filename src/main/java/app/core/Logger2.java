package app.core;

import android.util.Log;

/** The log of the survey (offer) tracker, under one tag. */
public final class Logger2 {
    public static final String TAG = "TRLogger";

    private Logger2() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
