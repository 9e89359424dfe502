package app.addons;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Add-on helpers for the numbers the server lists. */
public final class Addon {
    private Addon() {
    }

    /** The names in the item's "features" array, in order; empty when there is none. */
    public static List<String> parseFeatures(JSONObject item) {
        JSONArray array = item.optJSONArray("features");
        if (array == null || array.length() == 0) {
            return Collections.emptyList();
        }
        ArrayList<String> features = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            String feature = array.optString(i, "");
            if (!feature.isEmpty()) {
                features.add(feature);
            }
        }
        return features;
    }
}
