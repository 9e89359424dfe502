package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AppTracker;

/** Keeps the survey tracker's values between runs (in its own preferences file); null removes a key. */
public final class EventSender {
    public static final String PREFS = "tr_prefs";

    private EventSender() {
    }

    public static void save(String key, Object value) {
        Context context = AppTracker.instance.context;
        if (context == null) {
            Logger2.warn("No context to save " + key);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static String load(String key) {
        Context context = AppTracker.instance.context;
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
