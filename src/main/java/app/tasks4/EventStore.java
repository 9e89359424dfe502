package app.tasks4;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewParent;

import com.facebook.FacebookSdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Remembers the event predicted for each clicked view, keyed by the view's path id. */
public final class EventStore {
    private static final String PREFS = "com.facebook.internal.SUGGESTED_EVENTS_HISTORY";

    private EventStore() {}

    private static SharedPreferences prefs() {
        return FacebookSdk.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A hash of the view's class path up to its root plus its text; null if it can't be made. */
    public static String queryPathId(View view, String text) {
        StringBuilder path = new StringBuilder();
        View current = view;
        while (current != null) {
            path.append(current.getClass().getSimpleName()).append('/');
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        path.append(text == null ? "" : text);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(path.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static void savePrediction(String pathId, String event) {
        prefs().edit().putString(pathId, event).apply();
    }

    /** The event predicted earlier for the path id, or null. */
    public static String queryEvent(String pathId) {
        return prefs().getString(pathId, null);
    }
}
