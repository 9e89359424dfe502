package app.parsing;

import esim.CachedOptionGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import parsers.ProductOptionParser;

/**
 * Reads one eSIM package of a product-list answer. coverageType is the one the list was asked
 * for; a package's own is_regional flag wins. fetchedAt is shared by the whole answer and position
 * is the package's place in the full list (offset + index).
 */
public final class EsimProductParser {
    private EsimProductParser() {
    }

    public static CachedOptionGroup parseProduct(JSONObject json, String coverageType, int offset, long fetchedAt, int index) {
        if (json == null) {
            return null;
        }
        String id = json.optString("id", "");
        String packageId = json.optString("package_id", id);
        if (packageId.isEmpty()) {
            return null;
        }
        CachedOptionGroup group = new CachedOptionGroup();
        group.id = id.isEmpty() ? packageId : id;
        group.packageId = packageId;
        String countryCode = json.optString("esim_plan_country", json.optString("country_code", ""));
        group.countryCode = countryCode;
        group.regionId = countryCode;
        group.coverageType = json.has("is_regional") ? (json.optBoolean("is_regional") ? "regional" : "local") : coverageType;
        group.title = json.optString("title", "");
        group.currency = json.optString("currency_unit", json.optString("currency", "USD"));
        group.country = new CachedOptionGroup.Region(countryCode, json.optString("country_name", group.title));
        group.operator = new CachedOptionGroup.Region(json.optString("operator_code", ""), json.isNull("operator") ? null : json.optString("operator", null));
        group.minPrice = json.optDouble("min_price", json.optDouble("price", 0d));
        if (json.has("note")) {
            group.extra = new CachedOptionGroup.Extra(json.opt("note"));
        }
        JSONArray options = json.optJSONArray("options");
        if (options != null) {
            JSONObject holder = new JSONObject();
            try {
                holder.put("options", options);
            } catch (org.json.JSONException e) {
                // put only fails for a null name
            }
            group.options = ProductOptionParser.parseOptions(holder);
        }
        group.fetchedAt = fetchedAt;
        group.position = offset + index;
        // The row the data tab shows: name, data amount, price, validity, and the description words.
        group.name = group.title;
        int megabytes = json.optInt("data_total_mb", 0);
        group.amount = json.optString("data_amount", megabytes >= 1024 ? megabytes / 1024 + " GB" : megabytes + " MB");
        group.price = json.optDouble("price", group.minPrice);
        group.validity = new CachedOptionGroup.Validity(json.optInt("validity_period", json.optInt("duration_days", 0)));
        ArrayList<String> words = new ArrayList<>();
        words.add(group.amount);
        words.add(group.validity.describe());
        group.dispatcher = new app.cache2.TaskDispatcher(0, group.regionId, words);
        return group;
    }
}
