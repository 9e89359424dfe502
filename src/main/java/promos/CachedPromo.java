/*
 * Mutable promo record that round-trips through JSON under fixed snake_case keys and can tell
 * whether its cached copy is still fresh. fromJson fills every field, using defaults for missing
 * keys, and toJson writes the same ten keys back, so saving and then reloading keeps all values.
 * isCacheValid compares the stored cacheTime against the current clock.
 */
package promos;

import org.json.JSONException;
import org.json.JSONObject;

public final class CachedPromo
{
    public String productId;
    public double price;
    public int rewardedPoints;
    public String minutes;
    public String destinationCountry;
    public long cacheTime;
    public long cacheDurationMs;
    public long batchTime;
    public int index;
    public boolean exitPromo;

    public static CachedPromo fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }

        try
        {
            CachedPromo promo = new CachedPromo();
            promo.productId = "";
            promo.minutes = "";
            promo.destinationCountry = "";
            promo.index = 0;
            promo.productId = json.optString("product_id", "");
            promo.price = json.optDouble("price", 0.0);
            promo.rewardedPoints = json.optInt("rewarded_points", 0);
            promo.minutes = json.optString("minutes", "");
            promo.destinationCountry = json.optString("destination_country", "");
            promo.cacheTime = json.optLong("cache_time", 0L);
            // A missing duration defaults to 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
            promo.cacheDurationMs = json.optLong("cache_duration_ms", 24L * 60L * 60L * 1000L);
            promo.batchTime = json.optLong("batch_time", 0L);
            promo.index = json.optInt("index", 0);
            promo.exitPromo = json.optBoolean("is_exit_promo", false);
            return promo;
        }
        catch (Exception ignored)
        {
            // Any failure while reading is printed and turned into a null result, the same as a
            // null input.
            ignored.printStackTrace();
            return null;
        }
    }

    public final boolean isCacheValid()
    {
        // A zero cacheTime, which is also the fromJson default, marks a promo as never cached.
        if (cacheTime == 0L)
        {
            return false;
        }
        // Valid only while elapsed time is strictly below the duration. Example: cached 3,600,000
        // ms ago with the default duration gives 3,600,000 < 86,400,000, so true, and at exactly
        // 86,400,000 ms it turns false.
        return System.currentTimeMillis() - cacheTime < cacheDurationMs;
    }

    public final JSONObject toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("product_id", productId);
            json.put("price", price);
            json.put("rewarded_points", rewardedPoints);
            json.put("minutes", minutes);
            json.put("destination_country", destinationCountry);
            json.put("cache_time", cacheTime);
            json.put("cache_duration_ms", cacheDurationMs);
            json.put("batch_time", batchTime);
            json.put("index", index);
            json.put("is_exit_promo", exitPromo);
        }
        catch (JSONException ignored)
        {
            ignored.printStackTrace();
        }
        return json;
    }
}
