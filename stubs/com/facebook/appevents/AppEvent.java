// Stand-in for the Facebook SDK (core): one logged app event.
package com.facebook.appevents;

import org.json.JSONObject;

public class AppEvent {
    /** The event name (R8 name {@code e}). */
    public final String e;
    private final JSONObject json;

    public AppEvent(String name, JSONObject json) {
        this.e = name;
        this.json = json == null ? new JSONObject() : json;
    }

    public String getName() { return e; }
    public JSONObject getJSONObject() { return json; }
}
