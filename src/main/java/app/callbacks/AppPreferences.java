package app.callbacks;

import android.content.SharedPreferences;

/**
 * The app's settings store under short names; it reads and writes the same preferences as
 * {@link AppleAuthManager#getPrefsInstance()}. Missing keys read as "", 0 and false.
 */
public final class AppPreferences {
    private static final AppPreferences instance = new AppPreferences();

    public static AppPreferences getInstance() {
        return instance;
    }

    AppleAuthManager store() {
        return AppleAuthManager.getPrefsInstance();
    }

    /** The underlying SharedPreferences. */
    public Object getStorage() {
        return store().storage;
    }

    public String getString(String key) {
        return store().getString2(key);
    }

    public void putString(String key, String value) {
        store().putString2(key, value);
    }

    public long getLong(String key) {
        return store().getLong2(key);
    }

    public void putLong(String key, long value) {
        store().putLong2(key, value);
    }

    public int getInt(String key) {
        return store().getInt2(key);
    }

    public void putInt(int value, String key) {
        store().putInt2(value, key);
    }

    public boolean getBoolean(String key) {
        return store().getBoolean2(key);
    }

    public void putBoolean(String key, boolean value) {
        store().putBoolean2(key, value);
    }

    /** Stores a plain value under its own type; anything else is stored as JSON. */
    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt((Integer) value, key);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof String) {
            putString(key, (String) value);
        } else if (value == null) {
            ((SharedPreferences) store().storage).edit().remove(key).apply();
        } else {
            putObject(value, key);
        }
    }

    public void putObject(Object value, String key) {
        store().putObject(value, key);
    }
}
