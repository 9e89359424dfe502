// Stand-in for the Facebook SDK's internal Logger (R8 name b0_2): writes to logcat.
package com.facebook.internal;

import android.util.Log;

import com.facebook.LoggingBehavior;

public final class b0_2 {
    public static final b0_2 c = new b0_2();

    public void q(LoggingBehavior behavior, String tag, String format, Object... args) {
        Log.d("FacebookSDK." + tag, behavior + ": " + String.format(format, args));
    }
}
