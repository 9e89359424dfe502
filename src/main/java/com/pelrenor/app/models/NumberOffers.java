package com.pelrenor.app.models;

import org.json.JSONArray;
import org.json.JSONObject;

/** The number offers the server sends: each product's price is cached for the plan screens. */
public final class NumberOffers {
    private NumberOffers() {}

    /** Caches the price of every product in the answer that has an id and a price. */
    public static void update(JSONObject response) {
        JSONArray products = response == null ? null : response.optJSONArray("products");
        if (products == null) {
            return;
        }
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            if (product == null) {
                continue;
            }
            String id = product.optString("id", "");
            double price = product.optDouble("price", Double.NaN);
            if (!id.isEmpty() && !Double.isNaN(price)) {
                SubscriptionPlan.cachePrice(id, price);
            }
        }
    }
}
