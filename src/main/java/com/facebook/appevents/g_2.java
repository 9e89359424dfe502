package com.facebook.appevents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The app's deep-link helpers: parameters packed into the deep_link_sub1 value of an AppsFlyer link. */
public final class g_2 {
    /** The step an expired-number renewal was started for (1 dial, 2 open chat); null when none. */
    public static volatile Runnable pendingAfterRenewal;
    public static volatile int pendingSource;

    private g_2() {
    }

    /**
     * The user's number has expired: source (1 dial, 2 open chat) is sent to the renewal screen
     * and afterRenewal, the step that was asked for, is kept to be run once the number is renewed.
     */
    public static void A(int source, Activity activity, Runnable afterRenewal) {
        pendingSource = source;
        pendingAfterRenewal = afterRenewal;
        // Named by class name: the expired-plan screen is built apart from this helper.
        activity.startActivity(new Intent().setClassName(activity, "com.pelrenor.app.feature_expired_plan.ui.BririVelNew"));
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

    /**
     * The JSON of a report file in the app's instrument folder (cache/instrument), or null when it
     * is missing or not JSON.
     */
    public static JSONObject u(String fileName) {
        File file = new File(new File(FacebookSdk.getApplicationContext().getCacheDir(), "instrument"), fileName);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The app's instrument folder (cache/instrument), created when missing; null when it cannot be
     * created.
     */
    public static File h() {
        File dir = new File(FacebookSdk.getApplicationContext().getCacheDir(), "instrument");
        if (dir.exists() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /**
     * Posts reports under key to the app's instruments edge; callback hears the response. The
     * Facebook SDK of this build never sends Graph requests, so no response arrives.
     */
    public static void y(String key, JSONArray reports, GraphRequest.Callback callback) {
        GraphRequest request = new GraphRequest(null, "/" + FacebookSdk.getApplicationId() + "/instruments");
        JSONObject body = new JSONObject();
        try {
            body.put(key, reports.toString());
        } catch (JSONException e) {
            return;
        }
        request.setGraphObject(body);
        request.setCallback(callback);
    }
}
