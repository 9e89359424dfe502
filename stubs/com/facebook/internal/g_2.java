// Stand-in for the Facebook SDK's internal helpers (server protocol / JSON / preferences) as named by R8.
package com.facebook.internal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public final class g_2 {
    private g_2() {
    }

    /** Authority of dialog URLs. */
    public static String g() {
        return "m.facebook.com";
    }

    /** The string at key, or null when absent or null. */
    public static String r(String key, JSONObject json) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    /** The SDK's app-events preferences. */
    public static SharedPreferences f(Context context) {
        return context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
    }

    /** The device's attribution identifiers (R8 name c); none can be read here. */
    public static Identifiers c(Context context) {
        return null;
    }

    /** Attribution identifiers; g tells whether ad tracking is limited. */
    public static final class Identifiers {
        public boolean g;
    }
}
