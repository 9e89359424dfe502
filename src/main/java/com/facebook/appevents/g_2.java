package com.facebook.appevents;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** The app's deep-link helpers: parameters packed into the deep_link_sub1 value of an AppsFlyer link. */
public final class g_2 {
    private g_2() {
    }

    /**
     * The key=value pairs of a query-style string ("action=chat&number=%2B1555..."), URL-decoded;
     * an empty map for null or empty input.
     */
    public static HashMap<String, String> r(String packed) {
        HashMap<String, String> values = new HashMap<>();
        if (TextUtils.isEmpty(packed)) {
            return values;
        }
        for (String pair : packed.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }

    /** value when it is not empty, else the packed value under key (null when absent). */
    public static String v(String key, String value, Map<String, String> packed) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return packed == null ? null : packed.get(key);
    }
}
