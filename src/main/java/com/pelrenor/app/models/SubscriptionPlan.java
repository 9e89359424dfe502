/*
 * Holds static price and store-product caches shared by all plans, builds phone-number product ids
 * by country and number type, and formats a plan's price for display. Server prices enter
 * priceCache through loadPrices, for example from the type 0 handler that fetchProductDetails sets
 * up, and getPrice falls back to CurrentPlan when an id is missing. Each instance keeps its
 * product id and a period code set in the constructor. The display methods look that id up in
 * productDetailsCache, after normalizing it with toProductKey, and use the store's localized price
 * when an entry exists, else the cached USD price.
 */
package com.pelrenor.app.models;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.internal.ads.a_2;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import amazon.AmazonIapUtils;
import util.MethodToInvoke;
import logging.Logger2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SubscriptionPlan {

    public static boolean billingReady = false;
    public static boolean connectionFailed = false;

    public static boolean debugMode = false;
    public static boolean purchaseInProgress = false;
    public static boolean restoreInProgress = false;

    /**
     * Server prices by product id as written by cachePrice; getPrice reads this first.
     */
    public static final HashMap<String, Double> priceCache = new HashMap<>();
    public static final HashMap promoPriceCache = new HashMap<>();
    /**
     * Store product details keyed by the toProductKey form of an id; any entry for a plan switches
     * its display methods to localized pricing.
     */
    public static final HashMap<String, ProductDetails> productDetailsCache = new HashMap<>();

    public static Boolean promoEnabled = true;
    public static String weekPromoKey = "phone_number_week_promotion";
    public static boolean analyticsEnabled = true;
    public static final CurrentPlan cacheStore = new CurrentPlan();

    // Remote-config flags, set when the remote config fetch succeeds.
    public static String usWeeklyPlanPromotionId = "";
    public static boolean willRegisterA2p = false;
    public static boolean enableTollfreeTextChannel = false;
    public static boolean enableLowerAddonVerifyCodePriceControl1 = false;
    public static boolean enableLowerAddonVerifyCodePriceControl2 = false;
    public static boolean enableLowerAddonVerifyCodePriceControl3 = false;
    public static boolean enableVerifyCodeVariant = false;
    public static boolean showsGbWeeklyPromotion = false;

    /**
     * The add-on verification code price variant in force, for analytics: "control1" to
     * "control3" for the lowered price controls, else "default".
     */
    public static String getIapVariant() {
        // The flags are checked in order, so control1 wins when several are set.
        if (enableLowerAddonVerifyCodePriceControl1) {
            return "control1";
        }
        if (enableLowerAddonVerifyCodePriceControl2) {
            return "control2";
        }
        if (enableLowerAddonVerifyCodePriceControl3) {
            return "control3";
        }
        return "default";
    }

    // Period code taken from the product id; 4 when no period tag matches.
    public final int periodType;
    public final String productId;
    public String extraId;

    /**
     * id must not be null. periodType is the first type from MethodToInvoke.values(4) whose a_2.c
     * string occurs in the id, so the order of that array decides when several match.
     */
    public SubscriptionPlan (String id, String extraId) {
        productId = id;
        this.extraId = extraId;
        for (int type : MethodToInvoke.values(4)) {
            if (id.contains(a_2.c(type))) {
                periodType = type;
                return;
            }
        }
        // No tag matched, so 4 is used, which none of isAnnual, isWeekly or isMonthly accepts.
        periodType = 4;
    }

    /**
     * Caches each entry's id and price. Null entries are skipped, a missing id is cached under the
     * empty string, and a missing price is cached as NaN, since optDouble returns NaN.
     */
    public static void loadPrices(JSONObject response) {
        if (response == null) return;

        JSONArray products = response.optJSONArray("products");
        if (products == null) return;

        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            if (product == null) continue;

            String id = product.optString("id");
            double price = product.optDouble("price");

            cachePrice(id, price);
        }
    }

    public static void fetchProductDetails(Context context,
                                           PhoneNumberProduct product,
                                           Runnable onSuccess,
                                           Runnable onFailure) {
        // A null context or a null or empty id runs onFailure at once on the caller's thread, with
        // no request; otherwise a type 0 ResponseHandler loads the returned prices and runs
        // onSuccess, or runs onFailure. onFailure must not be null.
        String pid = product.productId;
        if (context != null && pid != null && !pid.isEmpty()) {
            ServerSideApi.fetchIapProducts(
                    Collections.singletonList(pid),
                    context,
                    new ResponseHandler(0, onSuccess, onFailure)
            );
        } else {
            onFailure.run();
        }
    }

    public static PhoneNumberProduct getMonthProduct(Country country, MobileNumber.Type type) {
        // The id is built by concatFour from the lowercased country code, an underscore, the
        // lowercased type name and the monthly suffix; no price is looked up here.
        String productId = AmazonIapUtils.concatFour(
                country.countryCode.toLowerCase(Locale.ROOT),
                "_",
                type.name().toLowerCase(Locale.ROOT),
                "_number_month"
        );
        return new PhoneNumberProduct(productId, null);
    }

    public static PhoneNumberProduct getAnnualProduct(Country country, MobileNumber.Type type) {
        PhoneNumberProduct product;
        String countryCode = country.countryCode;

        // Promo analytics fire for GB, AU, MX and IL mobile numbers before the product is chosen,
        // so an AU mobile request whose address country is also AU still logs the promo label but
        // gets the annual product.
        if (countryCode.equals("GB") && type == MobileNumber.Type.MOBILE) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ANALYTICS, AnalyticsEvent.getPromoProducts, "4|true");
        } else if (countryCode.equals("AU") && type == MobileNumber.Type.MOBILE) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ANALYTICS, AnalyticsEvent.getPromoProducts, "5|true");
        } else if (countryCode.equals("MX") && type == MobileNumber.Type.MOBILE) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ANALYTICS, AnalyticsEvent.getPromoProducts, "6|true");
        } else if (countryCode.equals("IL") && type == MobileNumber.Type.MOBILE) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ANALYTICS, AnalyticsEvent.getPromoProducts, "7|true");
        }

        // For these mobile cases the result is a week promotion id rather than an annual one; GB
        // returns the shared static gbMobileNumberWeekPromo3 instead of a new object.
        if (countryCode.equals("GB") && type == MobileNumber.Type.MOBILE) {
            product = PhoneNumberProduct.gbMobileNumberWeekPromo3;

        } else if (countryCode.equals("AU") && type == MobileNumber.Type.MOBILE && !UserInfo.getAddressCountry().equals("AU")) {

            product = new PhoneNumberProduct("au_mobile_number_week_promo5", null);

        } else if (countryCode.equals("MX") && type == MobileNumber.Type.MOBILE) {
            product = new PhoneNumberProduct("mx_mobile_number_week_promo5", null);

        } else if (countryCode.equals("IL") && type == MobileNumber.Type.MOBILE) {
            product = new PhoneNumberProduct("il_mobile_number_week_promo5", null);

        } else {
            String productId = AmazonIapUtils.concatFour(
                    countryCode.toLowerCase(Locale.ROOT),
                    "_",
                    type.name().toLowerCase(Locale.ROOT),
                    "_number_annual"
            );
            product = new PhoneNumberProduct(productId, null);
        }

        // Savings text is computed on whichever product was picked, the shared GB instance
        // included.
        product.computeSavingsText();

        return product;
    }

    public static PhoneNumberProduct getWeekProduct(Country country, MobileNumber.Type type) {
        String pId = AmazonIapUtils.concatFour(
                country.countryCode.toLowerCase(Locale.ROOT),
                "_",
                type.name().toLowerCase(Locale.ROOT),
                "_number_week"
        );
        return new PhoneNumberProduct(pId, null);
    }

    public static double getPrice(String productId) {
        // The cache is checked first, then CurrentPlan; a cached 0 or NaN is returned as it is,
        // without the fallback.
        Double productPrice = priceCache.get(productId);
        return productPrice != null ? productPrice : CurrentPlan.getInstance().getPrice(productId);
    }

    public static void cachePrice(String productId, Double price) {
        // price must not be null, because the zero test unboxes it. Zero is stored like any other
        // price, and hasPrice later treats it as no price.
        if (price == 0) {
            cacheStore.getPrice(productId);
        }
        priceCache.put(productId, price);
    }

    public static void setPrice(String productId, Double price) {
        cachePrice(productId, price);
    }

    public static String toProductKey(String id) {
        // Normalizes ids for productDetailsCache: an id containing number anywhere is kept, any
        // other non-empty id gets the phone_number_ prefix, and an empty id stays empty. Example:
        // annual becomes phone_number_annual, while us_mobile_number_week is unchanged.
        if (id.contains("number")) {
            return id;
        }
        if (!id.equals("")) {
            return "phone_number_"  + id;
        } else {
            return "";
        }
    }

    /** The plan's shown name: the store's product name when known, else the name of its period. */
    public final String getPlanName() {
        ProductDetails details = productDetailsCache.get(toProductKey(productId));
        if (details != null && details.getName() != null && !details.getName().isEmpty()) {
            return details.getName();
        }
        return app.diagnostics.DateUtils2.formatPlanName(AppContextHolder.instance.getContext(), productId);
    }

    public final String getDisplayPrice() {
        // The -1 sentinel is not checked here, and the cached double is printed as Java renders
        // it: 5.0 gives $5.0 (USD), where getFormattedPrice gives $5.00 (USD). Either text is
        // passed with periodType to a_2.b.
        return hasProductDetails() ?
                a_2.b(periodType, getLocalizedPrice() + " (" + getLocalizedCurrencyCode() + ")")
                : a_2.b(periodType, "$" + getPrice(productId) + " (USD)");
    }

    public final String getLocalizedPrice() {
        // Takes the first pricing phase of the first subscription offer; -1 marks no details, no
        // offers or no phases, so callers must test for it.
        String queryId = toProductKey(productId);
        ProductDetails details = productDetailsCache.get(queryId);
        if (details != null) {
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            if (offers != null && !offers.isEmpty()) {
                List<ProductDetails.PricingPhase> phases =
                        offers.get(0).getPricingPhases().getPricingPhaseList();
                if (!phases.isEmpty()) {
                    String price = phases.get(0).getFormattedPrice();
                    Logger2.logEvent(
                            "getLocalizedPrice price:",
                            price,
                            AnalyticsLogger.getInstance(),
                            AnalyticsComponent.IAP_PRODUCT,
                            AnalyticsEvent.debugLog
                    );

                    return price;
                }
            }
        }

        return "-1";
    }

    public final String getLocalizedCurrencyCode() {
        // Follows the same first-offer, first-phase path as getLocalizedPrice, logging the list
        // sizes on the way, and falls back to USD.
        String queryId = toProductKey(productId);
        ProductDetails details = productDetailsCache.get(queryId);
        if (details != null) {
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            if (offers != null && !offers.isEmpty()) {
                ProductDetails.SubscriptionOfferDetails offerDetails = offers.get(0);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.IAP_PRODUCT,
                        AnalyticsEvent.debugLog,
                        "getLocalizedPriceCurrencyCode offerDetails list length:" + offers.size()
                );
                List<ProductDetails.PricingPhase> phases =
                        offerDetails.getPricingPhases().getPricingPhaseList();
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.IAP_PRODUCT,
                        AnalyticsEvent.debugLog,
                        "getLocalizedPriceCurrencyCode list length:" + phases.size()
                );
                if (!phases.isEmpty()) {
                    String code = phases.get(0).getPriceCurrencyCode();
                    Logger2.logEvent(
                            "getLocalizedPriceCurrencyCode code:",
                            code,
                            AnalyticsLogger.getInstance(),
                            AnalyticsComponent.IAP_PRODUCT,
                            AnalyticsEvent.debugLog
                    );

                    return code;
                }
            }
        }

        return "USD";
    }

    public final String getFormattedPrice() {
        // Localized text is used only when details exist and the price is neither empty nor -1;
        // otherwise the cached price gets two decimals in US format, so 4.5 gives $4.50 (USD).
        if (hasProductDetails()) {
            String localizedPrice = getLocalizedPrice();
            if (localizedPrice != null && !localizedPrice.isEmpty() && !"-1".equals(localizedPrice)) {
                return AmazonIapUtils.concatFour(localizedPrice, " (", getLocalizedCurrencyCode(), ")");
            }
        }
        return String.format(Locale.US, "$%.2f (USD)", getPrice(productId));
    }

    public final String getPriceTag() {
        // With store details, a localized tag is picked by period ordinal: 0 week, 1 month, 2
        // year. Without them, a zero price picks the bare period name instead of a price tag.
        boolean useBillingClient = hasProductDetails();

        if (useBillingClient) {
            String price = AmazonIapUtils.concatFour(getLocalizedPrice(), " (", getLocalizedCurrencyCode(), ")");
            int resId;
            switch (MethodToInvoke.ordinal(periodType)) {
                case 0:
                    resId = R.string.iap_localized_price_tag_week;
                    break;
                case 1:
                    resId = R.string.iap_localized_price_tag_month;
                    break;
                case 2:
                    resId = R.string.iap_localized_price_tag_year;
                    break;
                default:
                    resId = R.string.iap_localized_price_tag;
                    break;
            }
            return AppContextHolder.instance.getContext().getString(resId, price);
        } else {
            double price = getPrice(productId);
            int resId;
            switch (MethodToInvoke.ordinal(periodType)) {
                case 0:
                    resId = price != 0 ? R.string.iap_price_tag_week : R.string.weekly_plan;
                    break;
                case 1:
                    resId = price != 0 ? R.string.iap_price_tag_month : R.string.monthly;
                    break;
                case 2:
                    resId = price != 0 ? R.string.iap_price_tag_year : R.string.annual;
                    break;
                default:
                    resId = R.string.iap_price_tag;
                    break;
            }
            return AppContextHolder.instance.getContext().getString(resId, Double.valueOf(price));
        }
    }

    /**
     * A price cached as NaN counts as priced, because NaN != 0 is true.
     */
    public final boolean hasPrice() { return getPrice(this.productId) != 0; }
    public final boolean hasProductDetails() { return productDetailsCache.containsKey(toProductKey(productId)); }
    public final boolean isAnnual() { return periodType == 3; }
    public final boolean isWeekly() { return periodType == 1; }
    public final boolean isMonthly() { return periodType == 2; }

    @Override
    public final String toString() { return productId; }
}
