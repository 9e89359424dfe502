// Stand-in for the Facebook SDK's app events logger (AppEventsLoggerImpl): events are only logged locally.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class j_2 {
    /** The SDK's shared logger state; the stand-in keeps none. */
    public static Object c;

    private final String applicationId;

    public j_2(Context context, String applicationId) {
        this.applicationId = applicationId;
    }

    /** Logs an app event with its parameters (both may be null). */
    public void d(Bundle parameters, String eventName) {
        Log.d("AppEventsLogger", eventName + " " + parameters + (applicationId == null ? "" : " app=" + applicationId));
    }
}
