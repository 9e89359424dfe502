// Stand-in for the AppLovin SDK: an internal JSON-backed settings holder (R8 name m5_2).
package com.applovin.impl;

import org.json.JSONObject;

public class m5_2 {
    public final JSONObject b = new JSONObject();

    /** The object stored under key, or fallback when there is none. */
    public JSONObject a(String key, JSONObject fallback) {
        JSONObject value = b.optJSONObject(key);
        return value != null ? value : fallback;
    }
}
