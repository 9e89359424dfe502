// Stand-in for Firebase Cloud Messaging's R8 class r_2 (a stored token entry): the token and how an entry is encoded for storage.
package com.google.firebase.messaging;

import org.json.JSONException;
import org.json.JSONObject;

public class r_2 {
    /** The token. */
    public final String a;

    public r_2(String token) {
        this.a = token;
    }

    /** The stored form of a token entry: JSON with token, appVersion and timestamp; null if it cannot be built. */
    public static String a(long timestamp, String token, String appVersion) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("appVersion", appVersion);
            json.put("timestamp", timestamp);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
