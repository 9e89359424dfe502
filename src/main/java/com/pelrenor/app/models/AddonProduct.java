/*
 * Holds a fixed catalog of add-on purchase products, each a shared constant built from a product
 * id string and a null description, and picks which of them to offer for a country. The selectors
 * read the routing tier from UserInfo and three static flags on SubscriptionPlan at call time, so
 * the same call can return different products as those flags change. Three table methods map a
 * two-letter country string to a three-slot array of week, month and annual products; the standard
 * table uses base products, and the two promo tables swap only the week slot. getAddonsForCountry
 * also logs the tier and the flag it consulted to analytics.
 */
package com.pelrenor.app.models;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;

public final class AddonProduct extends SubscriptionPlan {

    /**
     * Every constant passes null as its description, so the product id string is the only value
     * given here for each one.
     */
    public static final AddonProduct ENABLE_MMS_MONTH           = new AddonProduct("addon_enable_mms_month", null);
    public static final AddonProduct ENABLE_MMS_ANNUAL          = new AddonProduct("addon_enable_mms_annual", null);
    public static final AddonProduct ENABLE_MMS_MONTH_PROMOTION = new AddonProduct("addon_enable_mms_month_promotion", null);

    /**
     * VERIFY_CODE_WEEK, MONTH and ANNUAL are the base triple that the default branch of
     * getStandardAddons returns for any country without its own set.
     */
    public static final AddonProduct VERIFY_CODE_WEEK           = new AddonProduct("addon_verify_code_week", null);
    public static final AddonProduct VERIFY_CODE_MONTH          = new AddonProduct("addon_verify_code_month", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL         = new AddonProduct("addon_verify_code_annual", null);

    public static final AddonProduct VERIFY_CODE_WEEK_PROMOTION = new AddonProduct("addon_verify_code_week_promotion", null);
    public static final AddonProduct VERIFY_CODE_MONTH_PROMOTION = new AddonProduct("addon_verify_code_month_promotion", null);

    /**
     * Country variants come in week, month and annual triples, and the country switches below hand
     * them out as index 0, 1 and 2 in that order.
     */
    public static final AddonProduct VERIFY_CODE_WEEK_GB        = new AddonProduct("addon_verify_code_week_gb", null);
    public static final AddonProduct VERIFY_CODE_MONTH_GB       = new AddonProduct("addon_verify_code_month_gb", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_GB      = new AddonProduct("addon_verify_code_annual_gb", null);

    public static final AddonProduct VERIFY_CODE_WEEK_CA        = new AddonProduct("addon_verify_code_week_ca", null);
    public static final AddonProduct VERIFY_CODE_MONTH_CA       = new AddonProduct("addon_verify_code_month_ca", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_CA      = new AddonProduct("addon_verify_code_annual_ca", null);

    public static final AddonProduct VERIFY_CODE_WEEK_AU        = new AddonProduct("addon_verify_code_week_au", null);
    public static final AddonProduct VERIFY_CODE_MONTH_AU       = new AddonProduct("addon_verify_code_month_au", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_AU      = new AddonProduct("addon_verify_code_annual_au", null);

    public static final AddonProduct VERIFY_CODE_WEEK_NL        = new AddonProduct("addon_verify_code_week_nl", null);
    public static final AddonProduct VERIFY_CODE_MONTH_NL       = new AddonProduct("addon_verify_code_month_nl", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_NL      = new AddonProduct("addon_verify_code_annual_nl", null);

    public static final AddonProduct VERIFY_CODE_WEEK_FI        = new AddonProduct("addon_verify_code_week_fi", null);
    public static final AddonProduct VERIFY_CODE_MONTH_FI       = new AddonProduct("addon_verify_code_month_fi", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_FI      = new AddonProduct("addon_verify_code_annual_fi", null);

    public static final AddonProduct VERIFY_CODE_WEEK_DK        = new AddonProduct("addon_verify_code_week_dk", null);
    public static final AddonProduct VERIFY_CODE_MONTH_DK       = new AddonProduct("addon_verify_code_month_dk", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_DK      = new AddonProduct("addon_verify_code_annual_dk", null);

    public static final AddonProduct VERIFY_CODE_WEEK_SE        = new AddonProduct("addon_verify_code_week_se", null);
    public static final AddonProduct VERIFY_CODE_MONTH_SE       = new AddonProduct("addon_verify_code_month_se", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_SE      = new AddonProduct("addon_verify_code_annual_se", null);

    public static final AddonProduct VERIFY_CODE_WEEK_CZ        = new AddonProduct("addon_verify_code_week_cz", null);
    public static final AddonProduct VERIFY_CODE_MONTH_CZ       = new AddonProduct("addon_verify_code_month_cz", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_CZ      = new AddonProduct("addon_verify_code_annual_cz", null);

    public static final AddonProduct VERIFY_CODE_WEEK_MX        = new AddonProduct("addon_verify_code_week_mx", null);
    public static final AddonProduct VERIFY_CODE_MONTH_MX       = new AddonProduct("addon_verify_code_month_mx", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_MX      = new AddonProduct("addon_verify_code_annual_mx", null);

    // Israel
    public static final AddonProduct VERIFY_CODE_WEEK_IL        = new AddonProduct("addon_verify_code_week_il", null);
    public static final AddonProduct VERIFY_CODE_MONTH_IL       = new AddonProduct("addon_verify_code_month_il", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_IL      = new AddonProduct("addon_verify_code_annual_il", null);
    public static final AddonProduct VERIFY_CODE_ANNUAL_IL_PROMO60 = new AddonProduct("addon_verify_code_annual_il_promo60", null);

    /* addon voicemail to text */
    public static final AddonProduct VOICEMAIL_TO_TEXT_MONTH    = new AddonProduct("addon_voicemail_to_text_month", null);
    public static final AddonProduct VOICEMAIL_TO_TEXT_ANNUAL   = new AddonProduct("addon_voicemail_to_text_annual", null);

    public static final AddonProduct CALL_RECORDING_MONTH       = new AddonProduct("addon_call_recording_month", null);

    /* addon call forwarding */
    public static final AddonProduct CALL_FORWARDING_MONTH      = new AddonProduct("addon_call_forwarding_month", null);
    public static final AddonProduct CALL_FORWARDING_ANNUAL     = new AddonProduct("addon_call_forwarding_annual", null);

    /* addon virtual receptionist */
    public static final AddonProduct VIRTUAL_RECEPTIONIST_MONTH = new AddonProduct("addon_virtual_receptionist_month", null);
    public static final AddonProduct VIRTUAL_RECEPTIONIST_ANNUAL = new AddonProduct("addon_virtual_receptionist_annual", null);

    /*   SUBSCRIPTION PROMOS   */

    public static final AddonProduct VERIFY_CODE_WEEK_US_PROMO1 = new AddonProduct("addon_verify_code_week_us_promo1", null);
    /**
     * Each country's pair of promo constants feeds getPromo1Addons and getPromo2Addons
     * respectively; in those tables only the weekly slot has promo variants.
     */
    public static final AddonProduct VERIFY_CODE_WEEK_US_PROMO2 = new AddonProduct("addon_verify_code_week_us_promo2", null);

    public static final AddonProduct VERIFY_CODE_WEEK_CA_PROMO1 = new AddonProduct("addon_verify_code_week_ca_promo1", null);
    public static final AddonProduct VERIFY_CODE_WEEK_CA_PROMO2 = new AddonProduct("addon_verify_code_week_ca_promo2", null);

    public static final AddonProduct VERIFY_CODE_WEEK_GB_PROMO1 = new AddonProduct("addon_verify_code_week_gb_promo1", null);
    public static final AddonProduct VERIFY_CODE_WEEK_GB_PROMO2 = new AddonProduct("addon_verify_code_week_gb_promo2", null);
    public static final AddonProduct VERIFY_CODE_WEEK_AU_PROMO2 = new AddonProduct("addon_verify_code_week_au_promo2", null);
    public static final AddonProduct VERIFY_CODE_WEEK_AU_PROMO4 = new AddonProduct("addon_verify_code_week_au_promo4", null);
    public static final AddonProduct VERIFY_CODE_WEEK_MX_PROMO2 = new AddonProduct("addon_verify_code_week_mx_promo2", null);
    public static final AddonProduct VERIFY_CODE_WEEK_MX_PROMO4 = new AddonProduct("addon_verify_code_week_mx_promo4", null);
    public static final AddonProduct VERIFY_CODE_WEEK_IL_PROMO2 = new AddonProduct("addon_verify_code_week_il_promo2", null);
    public static final AddonProduct VERIFY_CODE_WEEK_IL_PROMO4 = new AddonProduct("addon_verify_code_week_il_promo4", null);


    public static final AddonProduct VERIFY_CODE_WEEK_FI_PROMO2 = new AddonProduct("addon_verify_code_week_fi_promo2", null);
    public static final AddonProduct VERIFY_CODE_WEEK_FI_PROMO3 = new AddonProduct("addon_verify_code_week_fi_promo3", null);
    public static final AddonProduct VERIFY_CODE_WEEK_NL_PROMO1 = new AddonProduct("addon_verify_code_week_nl_promo1", null);
    public static final AddonProduct VERIFY_CODE_WEEK_NL_PROMO2 = new AddonProduct("addon_verify_code_week_nl_promo2", null);
    public static final AddonProduct VERIFY_CODE_WEEK_DK_PROMO1 = new AddonProduct("addon_verify_code_week_dk_promo1", null);
    public static final AddonProduct VERIFY_CODE_WEEK_DK_PROMO2 = new AddonProduct("addon_verify_code_week_dk_promo2", null);
    public static final AddonProduct VERIFY_CODE_WEEK_SE_PROMO1 = new AddonProduct("addon_verify_code_week_se_promo1", null);
    public static final AddonProduct VERIFY_CODE_WEEK_SE_PROMO2 = new AddonProduct("addon_verify_code_week_se_promo2", null);
    public static final AddonProduct VERIFY_CODE_WEEK_CZ_PROMO1 = new AddonProduct("addon_verify_code_week_cz_promo1", null);
    public static final AddonProduct VERIFY_CODE_WEEK_CZ_PROMO2 = new AddonProduct("addon_verify_code_week_cz_promo2", null);

    /**
     * Public, so products other than these constants can be built from any id; it only forwards
     * both values to SubscriptionPlan.
     */
    public AddonProduct(String productId, String desc) {
        super(productId, desc);
    }


    /**
     * Returns one weekly product, the first slot of a promo table when the tier's flag is set.
     * Tier 2 needs restoreInProgress and tier 3 needs billingReady, both leading to promo1; tier 1
     * needs purchaseInProgress and leads to promo2. Example: tier 3, billingReady true, country
     * "MX" gives VERIFY_CODE_WEEK_MX_PROMO2.
     */
    public static AddonProduct getAddonForCountry(String country) {
        int tier = UserInfo.getRoutingTier();
        if (tier == 2) {
            if (SubscriptionPlan.restoreInProgress) {
                return getPromo1Addons(country)[0];
            }
        }
        else if (tier == 3) {
            if (SubscriptionPlan.billingReady) {
                return getPromo1Addons(country)[0];
            }
        }
        else if (tier == 1) {
            if (SubscriptionPlan.purchaseInProgress) {
                return getPromo2Addons(country)[0];
            }
        }
        // Reached for tiers other than 1 to 3 and whenever the matching flag is false; country is
        // not read on this path, so even a null country returns this fixed product here.
        return VERIFY_CODE_WEEK_PROMOTION;
    }

    /**
     * Returns the full three-product list for a country. Tier 2 with restoreInProgress yields the
     * promo2 table and tier 3 with billingReady the promo1 table; tier 1 and every other tier get
     * the standard table whatever purchaseInProgress holds. Example: tier 2, restoreInProgress
     * true, country "CA" gives {VERIFY_CODE_WEEK_CA_PROMO2, VERIFY_CODE_MONTH_CA,
     * VERIFY_CODE_ANNUAL_CA}.
     */
    public static AddonProduct[] getAddonsForCountry(String country) {
        AddonProduct[] addons;
        // Read once, so the table choice and the analytics label below use the same tier value
        // within one call.
        int tier = UserInfo.getRoutingTier();
        if (tier == 2) {
            if (SubscriptionPlan.restoreInProgress) {
                addons = getPromo2Addons(country);
            }
            else {
                addons = getStandardAddons(country);
            }
        }
        else if (tier == 3) {
            if (SubscriptionPlan.billingReady) {
                addons = getPromo1Addons(country);
            }
            else {
                addons = getStandardAddons(country);
            }
        }
        else {
            addons = getStandardAddons(country);
        }
        AnalyticsComponent component = AnalyticsComponent.ANALYTICS;
        // The label is the tier, a pipe and that tier's flag, e.g. tier 3 with billingReady false
        // logs "3|false"; tier 1 and unknown tiers report purchaseInProgress. Logging runs after
        // the choice and does not change the returned array.
        switch (tier) {
            case 1:
                AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.getPromoProducts,
                        tier + "|" + SubscriptionPlan.purchaseInProgress);
                break;
            case 2:
                AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.getPromoProducts,
                        tier + "|" + SubscriptionPlan.restoreInProgress);
                break;
            case 3:
                AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.getPromoProducts,
                        tier + "|" + SubscriptionPlan.billingReady);
                break;
            default:
                AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.getPromoProducts,
                        tier + "|" + SubscriptionPlan.purchaseInProgress);
                break;
        }
        return addons;
    }

    /**
     * Matches the exact, case-sensitive string, so any other value such as "US" or "gb" gets the
     * base products. A new array is built on each call, so a caller can overwrite its slots
     * without affecting other callers, though the elements are the shared constants. country must
     * not be null: a switch on a String throws NullPointerException for null.
     */
    public static AddonProduct[] getStandardAddons(String country) {
        switch (country) {
            case "GB": return new AddonProduct[] {VERIFY_CODE_WEEK_GB, VERIFY_CODE_MONTH_GB, VERIFY_CODE_ANNUAL_GB};
            case "CA": return new AddonProduct[] {VERIFY_CODE_WEEK_CA, VERIFY_CODE_MONTH_CA, VERIFY_CODE_ANNUAL_CA};
            case "AU": return new AddonProduct[] {VERIFY_CODE_WEEK_AU, VERIFY_CODE_MONTH_AU, VERIFY_CODE_ANNUAL_AU};
            case "NL": return new AddonProduct[] {VERIFY_CODE_WEEK_NL, VERIFY_CODE_MONTH_NL, VERIFY_CODE_ANNUAL_NL};
            case "FI": return new AddonProduct[] {VERIFY_CODE_WEEK_FI, VERIFY_CODE_MONTH_FI, VERIFY_CODE_ANNUAL_FI};
            case "SE": return new AddonProduct[] {VERIFY_CODE_WEEK_SE, VERIFY_CODE_MONTH_SE, VERIFY_CODE_ANNUAL_SE};
            case "DK": return new AddonProduct[] {VERIFY_CODE_WEEK_DK, VERIFY_CODE_MONTH_DK, VERIFY_CODE_ANNUAL_DK};
            case "IL": return new AddonProduct[] {VERIFY_CODE_WEEK_IL, VERIFY_CODE_MONTH_IL, VERIFY_CODE_ANNUAL_IL};
            case "MX": return new AddonProduct[] {VERIFY_CODE_WEEK_MX, VERIFY_CODE_MONTH_MX, VERIFY_CODE_ANNUAL_MX};
            case "CZ": return new AddonProduct[] {VERIFY_CODE_WEEK_CZ, VERIFY_CODE_MONTH_CZ, VERIFY_CODE_ANNUAL_CZ};
            default:   return new AddonProduct[] {VERIFY_CODE_WEEK, VERIFY_CODE_MONTH, VERIFY_CODE_ANNUAL};
        }
    }

    /**
     * Same shape as getStandardAddons with the weekly slot swapped for the country's first promo
     * product, and the US promo1 product in the default case.
     */
    public static AddonProduct[] getPromo1Addons(String country) {
        switch (country) {
            case "GB": return new AddonProduct[] {VERIFY_CODE_WEEK_GB_PROMO1, VERIFY_CODE_MONTH_GB, VERIFY_CODE_ANNUAL_GB};
            case "CA": return new AddonProduct[] {VERIFY_CODE_WEEK_CA_PROMO1, VERIFY_CODE_MONTH_CA, VERIFY_CODE_ANNUAL_CA};
            case "AU": return new AddonProduct[] {VERIFY_CODE_WEEK_AU_PROMO2, VERIFY_CODE_MONTH_AU, VERIFY_CODE_ANNUAL_AU};
            case "NL": return new AddonProduct[] {VERIFY_CODE_WEEK_NL_PROMO1, VERIFY_CODE_MONTH_NL, VERIFY_CODE_ANNUAL_NL};
            case "FI": return new AddonProduct[] {VERIFY_CODE_WEEK_FI_PROMO2, VERIFY_CODE_MONTH_FI, VERIFY_CODE_ANNUAL_FI};
            case "SE": return new AddonProduct[] {VERIFY_CODE_WEEK_SE_PROMO1, VERIFY_CODE_MONTH_SE, VERIFY_CODE_ANNUAL_SE};
            case "DK": return new AddonProduct[] {VERIFY_CODE_WEEK_DK_PROMO1, VERIFY_CODE_MONTH_DK, VERIFY_CODE_ANNUAL_DK};
            case "IL": return new AddonProduct[] {VERIFY_CODE_WEEK_IL_PROMO2, VERIFY_CODE_MONTH_IL, VERIFY_CODE_ANNUAL_IL};
            case "MX": return new AddonProduct[] {VERIFY_CODE_WEEK_MX_PROMO2, VERIFY_CODE_MONTH_MX, VERIFY_CODE_ANNUAL_MX};
            case "CZ": return new AddonProduct[] {VERIFY_CODE_WEEK_CZ_PROMO1, VERIFY_CODE_MONTH_CZ, VERIFY_CODE_ANNUAL_CZ};
            default:   return new AddonProduct[] {VERIFY_CODE_WEEK_US_PROMO1, VERIFY_CODE_MONTH, VERIFY_CODE_ANNUAL};
        }
    }

    /**
     * Weekly slot uses promo4 for AU, MX and IL, promo3 for FI and promo2 for the rest, with the
     * default case falling back to the US promo2 product.
     */
    public static AddonProduct[] getPromo2Addons(String country) {
        switch (country) {
            case "GB": return new AddonProduct[] {VERIFY_CODE_WEEK_GB_PROMO2, VERIFY_CODE_MONTH_GB, VERIFY_CODE_ANNUAL_GB};
            case "CA": return new AddonProduct[] {VERIFY_CODE_WEEK_CA_PROMO2, VERIFY_CODE_MONTH_CA, VERIFY_CODE_ANNUAL_CA};
            case "AU": return new AddonProduct[] {VERIFY_CODE_WEEK_AU_PROMO4, VERIFY_CODE_MONTH_AU, VERIFY_CODE_ANNUAL_AU};
            case "NL": return new AddonProduct[] {VERIFY_CODE_WEEK_NL_PROMO2, VERIFY_CODE_MONTH_NL, VERIFY_CODE_ANNUAL_NL};
            case "FI": return new AddonProduct[] {VERIFY_CODE_WEEK_FI_PROMO3, VERIFY_CODE_MONTH_FI, VERIFY_CODE_ANNUAL_FI};
            case "SE": return new AddonProduct[] {VERIFY_CODE_WEEK_SE_PROMO2, VERIFY_CODE_MONTH_SE, VERIFY_CODE_ANNUAL_SE};
            case "DK": return new AddonProduct[] {VERIFY_CODE_WEEK_DK_PROMO2, VERIFY_CODE_MONTH_DK, VERIFY_CODE_ANNUAL_DK};
            case "IL": return new AddonProduct[] {VERIFY_CODE_WEEK_IL_PROMO4, VERIFY_CODE_MONTH_IL, VERIFY_CODE_ANNUAL_IL};
            case "MX": return new AddonProduct[] {VERIFY_CODE_WEEK_MX_PROMO4, VERIFY_CODE_MONTH_MX, VERIFY_CODE_ANNUAL_MX};
            case "CZ": return new AddonProduct[] {VERIFY_CODE_WEEK_CZ_PROMO2, VERIFY_CODE_MONTH_CZ, VERIFY_CODE_ANNUAL_CZ};
            default:   return new AddonProduct[] {VERIFY_CODE_WEEK_US_PROMO2, VERIFY_CODE_MONTH, VERIFY_CODE_ANNUAL};
        }
    }
}
