/*
 * Declares the credit products the app sells as shared constants, each keyed by a product id and,
 * for the number-change and registration items, a description read from string resources. All
 * these initializers run when the class is first touched, so AppContextHolder must be able to
 * supply an application context by then. A static price table for credit levels is filled once in
 * the static block.
 */
package com.pelrenor.app.models;

import androidx.collection.SimpleArrayMap;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;

public final class CreditProduct extends SubscriptionPlan {

    /**
     * SHARING_NUMBER is the one named single product with no description; the change-number
     * products all take the same resource string and differ only by id suffix.
     */
    public static final CreditProduct SHARING_NUMBER = new CreditProduct("credit_sharing_number", null);
    public static final CreditProduct CHANGE_NUMBER_RANDOM = new CreditProduct("credit_change_number_random", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));
    public static final CreditProduct CHANGE_NUMBER_GB = new CreditProduct("credit_change_number_gb", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));
    public static final CreditProduct CHANGE_NUMBER_NL = new CreditProduct("credit_change_number_nl", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));
    public static final CreditProduct CHANGE_NUMBER_AU = new CreditProduct("credit_change_number_au", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));
    public static final CreditProduct CHANGE_NUMBER_CZ = new CreditProduct("credit_change_number_cz", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));
    public static final CreditProduct CHANGE_NUMBER_DK = new CreditProduct("credit_change_number_dk", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));
    public static final CreditProduct CHANGE_NUMBER_IS = new CreditProduct("credit_change_number_is", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));
    public static final CreditProduct CHANGE_NUMBER_IL = new CreditProduct("credit_change_number_il", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));
    public static final CreditProduct CHANGE_NUMBER_FI = new CreditProduct("credit_change_number_fi", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));
    public static final CreditProduct CHANGE_NUMBER_MX = new CreditProduct("credit_change_number_mx", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));

    public static final CreditProduct CHANGE_NUMBER = new CreditProduct("credit_change_number", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));
    /**
     * Four level products with ids credit_level_0 to credit_level_3, so index n holds level n.
     */
    public static final CreditProduct[] CREDIT_LEVELS = {new CreditProduct("credit_level_0", null),
            new CreditProduct("credit_level_1", null),
            new CreditProduct("credit_level_2", null),
            new CreditProduct("credit_level_3", null)};

    /*  A2P Registration  */
    public static final CreditProduct A2P_REGISTRATION = new CreditProduct("credit_a2p_registration", AppContextHolder.Companion.getAppContext().getString(R.string.iap_product_change_number_credit_desc));

    /**
     * Keys carry an app_ prefix and cover levels 0 to 6, more than CREDIT_LEVELS holds.
     * SimpleArrayMap.get returns null for an absent key, so unboxing a lookup for an unlisted id
     * into an int throws.
     */
    public static final SimpleArrayMap<String, Integer> LEVEL_PRICES;

    static {
        SimpleArrayMap<String, Integer> prices = new SimpleArrayMap<>();
        // Each level adds 70 to the one before, so level n maps to 19 + 70n; for example level 3
        // gives 19 + 210 = 229.
        prices.put("app_credit_level_0", 19);
        prices.put("app_credit_level_1", 89);
        prices.put("app_credit_level_2", 159);
        prices.put("app_credit_level_3", 229);
        prices.put("app_credit_level_4", 299);
        prices.put("app_credit_level_5", 369);
        prices.put("app_credit_level_6", 439);
        LEVEL_PRICES = prices;
    }

    public CreditProduct(String productId, String desc) {
        super(productId, desc);
    }
}
