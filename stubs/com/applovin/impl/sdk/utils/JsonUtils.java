// Stand-in for the AppLovin SDK: JSON helpers.
package com.applovin.impl.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {}

    /** The array under the key, or the default when absent or not an array. */
    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        if (json == null || key == null) return defaultValue;
        JSONArray a = json.optJSONArray(key);
        return a != null ? a : defaultValue;
    }
}
