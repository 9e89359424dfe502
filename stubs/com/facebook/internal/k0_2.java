// Stand-in for the Facebook SDK's internal Utility class as named by R8 (URI building, JSON reading).
package com.facebook.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class k0_2 {
    private k0_2() {
    }

    /** https://authority/path with every bundle value as a query parameter. */
    public static Uri a(String authority, String path, Bundle parameters) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(authority).path(path);
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                if (value instanceof String) {
                    builder.appendQueryParameter(key, (String) value);
                }
            }
        }
        return builder.build();
    }

    /**
     * The value at key; a string holding JSON is parsed. A parsed value that is neither object nor
     * array is wrapped as {nonJsonKey: value} when nonJsonKey is given, else dropped.
     */
    public static Object s(String key, String nonJsonKey, JSONObject json) throws JSONException {
        Object value = json.opt(key);
        if (value instanceof String) {
            value = new JSONTokener((String) value).nextValue();
        }
        if (value == null || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (nonJsonKey == null) {
            return null;
        }
        JSONObject wrapped = new JSONObject();
        wrapped.putOpt(nonJsonKey, value);
        return wrapped;
    }

    /** The app's label. */
    public static String l(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        int labelRes = info.labelRes;
        return labelRes == 0 ? String.valueOf(info.nonLocalizedLabel) : context.getString(labelRes);
    }

    /** The object's entries as a map; nested objects become maps and arrays lists. */
    public static java.util.Map<String, Object> g(JSONObject json) throws JSONException {
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                value = g((JSONObject) value);
            } else if (value instanceof JSONArray) {
                ArrayList<Object> items = new ArrayList<>();
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    items.add(array.get(i));
                }
                value = items;
            }
            map.put(key, value);
        }
        return map;
    }

    /** The strings of a JSON array. */
    public static ArrayList<String> f(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String K(java.io.InputStream stream) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    /** Whether data processing is restricted; the stand-in SDK restricts none. */
    public static boolean w() {
        return false;
    }
}
