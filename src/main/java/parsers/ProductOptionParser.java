package parsers;

import esim.ProductOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import products.ProductType;

/**
 * Reads the purchase options of an eSIM package from a product answer ("products", or "options"
 * when that is what the answer holds). Entries without a product id are skipped.
 */
public final class ProductOptionParser {
    private ProductOptionParser() {
    }

    public static ArrayList parseOptions(JSONObject response) {
        ArrayList options = new ArrayList();
        if (response == null) {
            return options;
        }
        JSONArray array = response.optJSONArray("products");
        if (array == null) {
            array = response.optJSONArray("options");
        }
        if (array == null) {
            return options;
        }
        for (int i = 0; i < array.length(); i++) {
            ProductOption option = parseOption(array.optJSONObject(i));
            if (option != null) {
                options.add(option);
            }
        }
        return options;
    }

    public static ProductOption parseOption(JSONObject json) {
        if (json == null) {
            return null;
        }
        String productId = json.optString("product_id", json.optString("id", ""));
        if (productId.isEmpty()) {
            return null;
        }
        ProductOption option = new ProductOption();
        option.productId = productId;
        // A package of one day or less is sold as a day pass.
        int validity = json.optInt("duration_days", json.optInt("validity_period", 0));
        option.esimProductType = "daypass".equalsIgnoreCase(json.optString("product_type", "")) ? ProductType.DAYPASS : ProductType.DATA_PACKAGE;
        option.fup = json.isNull("fup") ? null : json.optString("fup", null);
        if (json.has("data_total_mb")) {
            option.dataAmount = json.optDouble("data_total_mb", 0d) / 1024d;
            option.dataUnit = "GB";
        } else {
            option.dataAmount = json.optDouble("data_amount", 0d);
            option.dataUnit = json.optString("data_unit", "GB");
        }
        option.validityDay = validity;
        option.price = json.optDouble("price", 0d);
        option.currency = json.optString("currency_unit", json.optString("currency", "USD"));
        return option;
    }
}
