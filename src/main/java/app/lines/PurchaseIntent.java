/*
 * Describes a line purchase by id, product, kind, second number, new number and creation time, and
 * stores the whole list of them as a JSON array in the app preferences. loadIntents and
 * saveIntents convert that list through fromJson and toJson. removeIntent holds the lock from load
 * to save, so its read-modify-write is not split by another holder of the same lock.
 */
package app.lines;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.callbacks.StringMatchPredicate;

import util.MethodToInvoke;

import java.util.ArrayList;

import amazon.c_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseIntent
{
    public final String id;
    public final String productId;
    /**
     * One of the values from MethodToInvoke.values(3). It is never 0 when read through fromJson,
     * which rejects that case.
     */
    public final int kind;
    public final String secondNumber;
    public final String newNumber;
    /**
     * 0 when the stored entry has no created_at.
     */
    public final long createdAt;

    private static final String KEY = "line_purchase_intents";
    public static final Object lock = new Object();

    public PurchaseIntent(String _id, String _productId, int _kind,
                          String _secondNumber, String _newNumber,
                          long _createdAt)
    {
        this.id = _id;
        this.productId = _productId;
        this.kind = _kind;
        this.secondNumber = _secondNumber;
        this.newNumber = _newNumber;
        this.createdAt = _createdAt;
    }

    /**
     * Leaves out entries that fromJson rejects. If the array itself cannot be parsed, the error is
     * reported and an empty list is returned.
     */
    public static ArrayList loadIntents()
    {
        ArrayList intents = new ArrayList();
        String val = AppleAuthManager.getPrefsInstance().getString(KEY);
        if (val == null || val.isEmpty()) return intents;

        try {
            JSONArray arr = new JSONArray(val);
            for (int i = 0; i < arr.length(); i++) {
                PurchaseIntent intent = fromJson(arr.optJSONObject(i));
                if (intent != null) {
                    intents.add(intent);
                }
            }
        } catch (JSONException e) {
            AnalyticsLogger.getInstance().reportError(e);
        }

        return intents;
    }

    /**
     * Replaces the whole stored array. An intent whose toJson throws is reported and left out, and
     * the other intents are still saved.
     */
    public static void saveIntents(ArrayList intents)
    {
        JSONArray arr = new JSONArray();
        for (Object o : intents) {
            try {
                arr.put(((PurchaseIntent) o).toJson());
            } catch (JSONException e) {
                AnalyticsLogger.getInstance().reportError(e);
            }
        }
        AppleAuthManager.getPrefsInstance().putString(KEY, arr.toString());
    }

    public static void removeIntent(String id)
    {
        if (id == null || id.isEmpty()) return;

        synchronized (lock) {
            ArrayList list = loadIntents();
            // Storage is written back only when the predicate built from the id removed an entry,
            // so an id that matches nothing leaves storage untouched.
            boolean changed = list.removeIf(new StringMatchPredicate(id, 1));
            if (changed) {
                saveIntents(list);
            }
        }
    }

    public static PurchaseIntent fromJson(JSONObject json)
    {
        if (json == null) return null;

        String kindName = json.optString("kind");
        // 0 means the kind name matched none of the known kinds
        int kind = 0;
        int[] values = MethodToInvoke.values(3);
        int i = 0;

        // Looks for the value whose c_2.d string equals the stored kind name. The first match
        // wins, and kind stays 0 if there is none.
        for (int length = values.length; i < length; i++) {
            int v = values[i];
            if (c_2.d(v).equals(kindName)) {
                kind = v;
                break;
            }
        }

        String id = json.optString("id");
        String productId = json.optString("product_id");
        // An entry is kept only if it has a recognised kind and a non-empty id and product_id.
        // second_number and new_number may be empty.
        if (kind == 0 || id.isEmpty() || productId.isEmpty()) {
            return null;
        } else {
            return new PurchaseIntent(
                    id,
                    productId,
                    kind,
                    json.optString("second_number"),
                    json.optString("new_number"),
                    json.optLong("created_at")
            );
        }
    }

    public JSONObject toJson()
        throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("product_id", productId);
        // Writes the same c_2.d string that fromJson compares against, so a saved intent reads
        // back with the same kind.
        json.put("kind", c_2.d(kind));
        json.put("second_number", secondNumber);
        json.put("new_number", newNumber);
        json.put("created_at", createdAt);
        return json;
    }
}
