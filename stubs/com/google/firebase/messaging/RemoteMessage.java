// Stand-in for Firebase Cloud Messaging: a push message (built locally; nothing arrives from the network).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** The data payload: every string extra that is not a "google."/"gcm."/"from" key. */
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new androidx.collection.ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object v = bundle.get(key);
                if (v instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) v);
                }
            }
            data = map;
        }
        return data;
    }

    /** getData under its R8 name, as the app calls it. */
    public Map<String, String> y() { return getData(); }

    public String getFrom() { return bundle.getString("from"); }
    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }
    public long getSentTime() {
        Object v = bundle.get("google.sent_time");
        if (v instanceof Long) return (Long) v;
        if (v instanceof String) { try { return Long.parseLong((String) v); } catch (NumberFormatException ignored) {} }
        return 0L;
    }
}
