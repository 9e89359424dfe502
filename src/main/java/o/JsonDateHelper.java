package o;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a stored per-day list, saved as {"day": "yyyy-MM-dd", "numbers": [...]}.
 */
public final class JsonDateHelper {
    private JsonDateHelper() {
    }

    /**
     * A fresh copy of the numbers stored for the given day. A list saved on another day, a missing
     * or unreadable value gives an empty array.
     */
    public static JSONArray numbersForDay(String json, String day) {
        JSONArray result = new JSONArray();
        if (json == null || json.isEmpty()) {
            return result;
        }
        try {
            JSONObject stored = new JSONObject(json);
            if (!day.equals(stored.optString("day"))) {
                return result;
            }
            JSONArray numbers = stored.optJSONArray("numbers");
            if (numbers != null) {
                for (int i = 0; i < numbers.length(); i++) {
                    result.put(numbers.get(i));
                }
            }
        } catch (JSONException e) {
            return new JSONArray();
        }
        return result;
    }
}
