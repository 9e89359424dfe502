package com.pelrenor.app.models;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * An analytics event asked for by a push: its action name and parameters. Parameters come as a
 * flat JSON object (name to value) or as a JSON array of {"key"/"name", "value"} entries; numbers
 * stay numbers, booleans stay booleans, anything else is stored as text.
 */
public final class CustomEventPayload {
    public final Object action;
    public final Object params;
    public final boolean flag;
    public final int kind;

    public CustomEventPayload(String action, Bundle params, boolean flag, int kind) {
        this.action = action;
        this.params = params;
        this.flag = flag;
        this.kind = kind;
    }

    public static void putParamsFromObject(Bundle bundle, String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(bundle, key, object.get(key));
        }
    }

    /** Entries without a name are skipped. */
    public static void putParamsFromArray(Bundle bundle, String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            String key = entry.optString("key", entry.optString("name", ""));
            if (key.isEmpty() || !entry.has("value")) {
                continue;
            }
            put(bundle, key, entry.get("value"));
        }
    }

    private static void put(Bundle bundle, String key, Object value) {
        if (value instanceof Integer || value instanceof Long) {
            bundle.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Number) {
            bundle.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value != JSONObject.NULL) {
            bundle.putString(key, String.valueOf(value));
        }
    }
}
