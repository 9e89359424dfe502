package promo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a promotional product with cache management.
 */
public final class PromoProduct {
    public String productId;
    public double price = 0;
    public double worthPrice = 0;
    public boolean emailPromotion = false;
    /** Timestamp when this promotion was last fetched from server */
    public long batchCacheTime = 0;
    /** Cache duration in ms */
    public long cacheDurationMs;
    public int index = 0;
    /** Whether this is an exit popup promotion */
    public boolean exitPromo = false;

    /**
     * Parses a {@code PromoProduct} instance from a JSON object.
     * Returns null if the JSON is null or an error occurs.
     */
    public static PromoProduct fromJson(JSONObject json) {
        // Null input gives null, and so does any exception while reading; missing keys take the
        // default passed to each opt call.
        if (json == null) return null;
        try {
            PromoProduct product = new PromoProduct();
            product.productId = "";
            product.index = 0;
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; the product fits in int before
            // widening to long.
            product.cacheDurationMs = 24 * 60 * 60 * 1000;
            product.productId = json.optString("product_id", "");
            product.price = json.optDouble("price", 0);
            product.worthPrice = json.optDouble("worth_price", 0);
            product.emailPromotion = json.optBoolean("email_promotion", false);
            product.batchCacheTime = json.optLong("batch_cache_time", 0);
            product.cacheDurationMs = json.optLong("cache_duration_ms", 24 * 60 * 60 * 1000);
            product.index = json.optInt("index", 0);
            product.exitPromo = json.optBoolean("is_exit_promo", false);
            return product;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks if the cached promotion is still valid.
     *
     * @return true if the cache has not expired
     */
    public final boolean isCacheValid() {
        // Zero means never fetched, so the cache is invalid whatever the duration.
        if (batchCacheTime == 0) return false;
        // Elapsed time must be strictly below the duration; a batchCacheTime in the future gives a
        // negative elapsed time and counts as valid.
        return (System.currentTimeMillis() - batchCacheTime) < cacheDurationMs;
    }

    /**
     * Serialises this product to a {@link JSONObject}.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        // On a JSONException the keys already written are kept and the partial object is returned.
        try {
            json.put("product_id", productId);
            json.put("price", price);
            json.put("worth_price", worthPrice);
            json.put("email_promotion", emailPromotion);
            json.put("batch_cache_time", batchCacheTime);
            json.put("cache_duration_ms", cacheDurationMs);
            json.put("index", index);
            json.put("is_exit_promo", exitPromo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
