package app.result;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the registered result callbacks by key and request code, and the results that arrived
 * while no callback was registered.
 */
public abstract class ResultRegistry {
    public final Map<Integer, String> keysByCode = new HashMap<>();
    public final Map<String, ResultCallbackEntry> callbacksByKey = new HashMap<>();
    public final Map<String, Object> parsedResults = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();

    /**
     * Delivers a result for the request code. Returns false when no key is registered for it.
     * Without a callback the raw result is kept as pending for the key.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = keysByCode.get(requestCode);
        if (key == null) {
            return false;
        }
        launchedKeys.remove(key);
        ResultCallbackEntry entry = callbacksByKey.get(key);
        if (entry != null && entry.callback != null && entry.contract != null) {
            entry.callback.onActivityResult(entry.contract.parseResult(resultCode, data));
        } else {
            parsedResults.remove(key);
            pendingResults.put(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
