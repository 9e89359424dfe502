// Stand-in for the Tapjoy offerwall SDK: its key-value store, kept in the app's shared preferences.
package com.tapjoy;

import android.content.Context;
import android.content.SharedPreferences;

public class TJKeyValueStorage {
    private final SharedPreferences prefs;

    public TJKeyValueStorage(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) { return prefs.contains(key); }

    /** The stored value's class, or null when the key is absent. */
    public Class<?> getValueType(String key) {
        Object v = prefs.getAll().get(key);
        return v == null ? null : v.getClass();
    }

    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    public long getLong(String key, long def) { return prefs.getLong(key, def); }
    public String getString(String key, String def) { return prefs.getString(key, def); }

    public void setValue(String key, Object value) {
        SharedPreferences.Editor e = prefs.edit();
        if (value == null) e.remove(key);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, value.toString());
        e.apply();
    }

    public void remove(String key) { prefs.edit().remove(key).apply(); }
}
