package com.pelrenor.app.models;

import android.content.SharedPreferences;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import text.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

/**
 * Reads and writes preferences under keys namespaced by NumberType.
 */
public final class PerNumberTypePrefs {
    public final NumberType type;

    public PerNumberTypePrefs(NumberType type) {
        this.type = type;
    }

    /**
     * For example, VERIFY_CODE with "list" gives "VERIFY_CODE.list". A null type falls back to
     * FOREIGN.
     */
    public String prefKey(String key) {
        NumberType key2  = (type != null) ? type : NumberType.FOREIGN;
        return key2.name().concat(".").concat(key);
    }

    public String getString(String key) {
        return AppleAuthManager.getPrefsInstance().getString2(prefKey(key));
    }

    public Object getValue(String key, java.lang.reflect.Type typeOfT) {
        return AppleAuthManager.getPrefsInstance().getObject(prefKey(key), typeOfT, null);
    }

    public void putValue(String key, Object value) {
        AppleAuthManager.getPrefsInstance().putObject(value, prefKey(key));
    }

    /** The stored value for key, as type; null when nothing is stored. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type) {
        return (T) getValue(key, type);
    }

    public void put(String key, Object value) {
        putValue(key, value);
    }

    /**
     * Removes the element at index from the quoted string array stored under the prefixed key, but
     * only if value occurs in it. index counts elements after empty tokens are dropped. Any
     * exception is logged and reported, not rethrown.
     */
    public void removeValue(int index, String key, String value) {

        String searchKey =  prefKey(key);

        AppleAuthManager sharedPreferences = AppleAuthManager.getPrefsInstance();

        try {

            SharedPreferences.Editor editor = ((SharedPreferences) sharedPreferences.storage).edit();
            Map<String, ?> keys = ((SharedPreferences) sharedPreferences.storage).getAll();
            boolean deleted = true;

            // iterate all key/value's in prefs
            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                // if match to my key/value pair...
                if (!entry.getKey().equals(searchKey)) {
                    // check next entry...
                    continue;
                }

                if (entry.getValue() == null) {
                    // check next entry...
                    continue;
                }
                // Splits on brackets, quotes and commas, so ["a","b"] yields a and b once empties
                // are removed. An element containing one of these characters is split apart.
                String[] intValue = ((String) entry.getValue()).split("[\\[\"\\],]");
                ArrayList<String> list = new ArrayList<>(Arrays.asList(intValue));
                list.removeAll(Arrays.asList("")); // remove empty values

                // created a treeset object for easily contains method
                TreeSet<String> search = new TreeSet<>(list);

                // exclude if the given array is the last
                if (list.size() == 1 && search.contains(value)) {
                    // remove the item
                    editor.remove(entry.getKey());
                    editor.commit();
                    return;
                }

                if (search.contains(value)) {
                    // search for duplicate
                    if (deleted) {
                        // delete only one item coz of same key/value pair
                        list.remove(index);
                        // convert the arraylist into string again
                        String result = "[";
                        // For example, the list a, c is written back as ["a","c"].
                        for (int i = 0; i < list.size(); i++) {
                            if (i != list.size() - 1)
                                result += ("\"" + list.get(i) + "\"" + ",");
                            else
                                result += ("\"" + list.get(i) + "\"");
                        }
                        result += "]";
                        System.out.println(result);

                        // remove then replace the newly formatted string to the prefs key
                        editor.remove((entry.getKey()));
                        editor.putString(entry.getKey(), result);
                        editor.commit();
                        // Allows at most one removal per call.
                        deleted = false;
                    }
                }
            }
        }
        catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SIMPLE_DATA, AnalyticsEvent.delete, Strings.concatAll("Failed to delete key: ", value, ". Error: ", e.getMessage()));
            AnalyticsLogger.getInstance().reportError(e);
        }

    }
}
