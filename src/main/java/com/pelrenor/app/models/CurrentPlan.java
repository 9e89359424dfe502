/*
 * Holds the in-app purchase catalogue and one shared purchase handler. getInstance lazily builds a
 * store-specific subclass and keeps it in a static field. The final entry points startPurchase and
 * fetchPlans log the attempt, call the onPurchaseStarted hook, record pendingPlan, then hand the
 * purchase to that handler's onPurchaseFinished. Static helpers classify product ids by fixed
 * lists, prefixes, substrings and a keep-suffix pattern, map a product to its upgrade, and look up
 * hard-coded prices. The base onPurchaseStarted and onPurchaseFinished are empty, so a purchase
 * takes effect only through an overriding subclass. Results return through notifyPurchaseResult,
 * which reaches the screen only while iapActivity is set.
 */
package com.pelrenor.app.models;

import android.content.Context;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.handlers.ResponseConsumer;
import app.store.launcher.SamsungIapHelper;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.views.IAPActivity;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Serves two roles: it is the handler type that getInstance returns, and it holds the static
 * product helpers, which need no instance.
 */
public class CurrentPlan {

    /**
     * Static and shared by all instances. Its entry at index 6 is also appended to the end of
     * allSkus, so reordering this array changes which package id allSkus lists.
     */
    public static final String[] addonPackageSkus = {
            "addon_package_month_2", "addon_package_month_3", "addon_package_month_5",
            "addon_package_month_10", "addon_package_month_20", "addon_package_month_30",
            "addon_package_month_0"
    };
    /**
     * Per-instance list read only by isSupportedSku, which scans it linearly through
     * Arrays.asList. Ids starting with addon_package pass isSupportedSku even when absent here, so
     * only the one package id at the end is listed.
     */
    public final String[] allSkus = new String[]{
            "us_local_number_week", "us_local_number_month", "us_local_number_annual", "us_local_number_annual_trial", "us_local_number_week_trial10",
            "phone_number_week_promotion", "phone_number_week_promotion_2", "phone_number_premium", "phone_number_week", "phone_number_month",
            "phone_number_quarter", "phone_number_annual", "phone_number_annual_promotion", "phone_number_week_trial", "phone_number_month_trial", "phone_number_annual_trial",
            "tollfree_number_week", "tollfree_number_month", "tollfree_number_annual", "tollfree_number_annual_promotion",
            "gb_local_number_month", "gb_mobile_number_week", "gb_mobile_number_month", "gb_mobile_number_annual", "gb_mobile_number_annual_promotion", "gb_mobile_number_annual_trial", "gb_mobile_number_week_promotion", "gb_national_number_month", "gb_tollfree_number_month",
            "il_local_number_month", "il_local_number_annual", "il_national_number_month", "il_tollfree_number_month", "il_mobile_number_week", "il_mobile_number_month", "il_mobile_number_annual",
            "de_mobile_number_month", "de_mobile_number_annual",
            "mx_local_number_month", "mx_local_number_annual", "mx_mobile_number_week", "mx_mobile_number_month", "mx_mobile_number_annual",
            "au_local_number_month", "au_local_number_annual", "au_mobile_number_week", "au_mobile_number_month", "au_mobile_number_annual",
            "cz_national_number_week", "cz_national_number_month", "cz_national_number_annual",
            "dk_mobile_number_week", "dk_mobile_number_month", "dk_mobile_number_annual",
            "fi_national_number_month", "fi_national_number_annual", "fi_mobile_number_week", "fi_mobile_number_month", "fi_mobile_number_annual",
            "is_local_number_week", "is_local_number_month", "is_local_number_annual",
            "nl_mobile_number_week", "nl_mobile_number_month", "nl_mobile_number_annual",
            "se_national_number_month", "se_national_number_annual", "se_mobile_number_week", "se_mobile_number_month", "se_mobile_number_annual",
            "hk_national_number_month", "hk_national_number_annual", "hk_mobile_number_month", "hk_mobile_number_annual", "hk_tollfree_number_month",
            "it_mobile_number_month", "it_mobile_number_annual", "it_local_number_month", "it_local_number_annual", "it_tollfree_number_month",
            "br_local_number_month", "br_local_number_annual",
            "sg_national_number_month", "sg_national_number_annual", "sg_mobile_number_month",
            "ph_tollfree_number_month",
            "kr_tollfree_number_month",
            "th_local_number_month", "th_tollfree_number_month",
            "es_local_number_month", "es_local_number_annual", "es_mobile_number_month", "es_mobile_number_annual", "es_national_number_month", "es_national_number_annual", "es_tollfree_number_month",
            "ch_local_number_month", "ch_local_number_annual", "ch_mobile_number_month", "ch_mobile_number_annual",
            "jp_national_number_month", "jp_national_number_annual",
            "tw_local_number_month", "tw_local_number_annual", "tw_mobile_number_month", "tw_mobile_number_annual", "tw_tollfree_number_month",
            "vn_tollfree_number_month",
            "id_local_number_month", "id_local_number_annual",
            "ar_local_number_month", "ar_local_number_annual",
            "at_mobile_number_month", "at_mobile_number_annual",
            "be_mobile_number_month", "be_mobile_number_annual",
            "cl_local_number_month", "cl_local_number_annual",
            "ee_mobile_number_month", "ee_mobile_number_annual", "ee_national_number_month", "ee_national_number_annual",
            "fr_local_number_month", "fr_local_number_annual",
            "hu_local_number_month", "hu_local_number_annual", "hu_mobile_number_month",
            "ke_local_number_month", "ke_local_number_annual",
            "lt_mobile_number_month", "lt_mobile_number_annual",
            "mo_mobile_number_month",
            "nz_local_number_month", "nz_local_number_annual",
            "pl_mobile_number_month", "pl_mobile_number_annual",
            "pt_mobile_number_month", "pt_mobile_number_annual",
            "ro_local_number_month", "ro_local_number_annual",
            "za_mobile_number_month", "za_mobile_number_annual",
            "ie_local_number_month", "ie_local_number_annual",
            "co_local_number_month", "co_local_number_annual",
            "in_tollfree_number_month",
            "tr_national_number_month", "tr_national_number_month", "tr_tollfree_number_annual", "tr_tollfree_number_annual",
            "no_local_number_month", "no_local_number_annual", "no_mobile_number_month", "no_mobile_number_annual",
            "gr_local_number_month", "gr_local_number_annual",
            "my_mobile_number_month", "my_mobile_number_annual", "my_tollfree_number_month", "my_tollfree_number_annual",
            "sa_tollfree_number_month", "sa_tollfree_number_annual",
            "lu_local_number_month", "lu_local_number_annual",
            "si_local_number_month", "si_local_number_annual",
            "sk_local_number_month", "sk_local_number_annual", "sk_tollfree_number_month", "sk_tollfree_number_annual",
            "ae_tollfree_number_month",

            "addon_enable_mms_month", "addon_enable_mms_annual", "addon_enable_mms_month_promotion",
            "addon_verify_code_week", "addon_verify_code_month", "addon_verify_code_annual", "addon_verify_code_week_promotion", "addon_verify_code_month_promotion",
            "addon_verify_code_week_gb", "addon_verify_code_month_gb", "addon_verify_code_annual_gb",
            "addon_verify_code_week_ca", "addon_verify_code_month_ca", "addon_verify_code_annual_ca",
            "addon_verify_code_week_au", "addon_verify_code_month_au", "addon_verify_code_annual_au",
            "addon_verify_code_week_nl", "addon_verify_code_month_nl", "addon_verify_code_annual_nl",
            "addon_verify_code_week_fi", "addon_verify_code_month_fi", "addon_verify_code_annual_fi",
            "addon_verify_code_week_dk", "addon_verify_code_month_dk", "addon_verify_code_annual_dk",
            "addon_verify_code_week_se", "addon_verify_code_month_se", "addon_verify_code_annual_se",
            "addon_verify_code_week_il", "addon_verify_code_month_il", "addon_verify_code_annual_il",
            "addon_verify_code_week_cz", "addon_verify_code_month_cz", "addon_verify_code_annual_cz",
            "addon_verify_code_week_mx", "addon_verify_code_month_mx", "addon_verify_code_annual_mx",
            "addon_call_recording_month", "addon_voicemail_to_text_month", "addon_voicemail_to_text_annual",

            "phone_number_month_team_2", "phone_number_annual_team_2", "phone_number_month_team_3", "phone_number_annual_team_3", "phone_number_month_team_4", "phone_number_annual_team_4", "tollfree_number_month_team_2", "tollfree_number_month_team_3",
            "addon_call_forwarding_month", "addon_call_forwarding_annual",
            "addon_virtual_receptionist_month", "addon_virtual_receptionist_annual",

            "addon_verify_code_week_us_promo1", "addon_verify_code_week_us_promo2",
            "addon_verify_code_week_ca_promo1", "addon_verify_code_week_ca_promo2",
            "addon_verify_code_week_gb_promo1", "addon_verify_code_week_gb_promo2",
            "addon_verify_code_week_au_promo2", "addon_verify_code_week_au_promo4",
            "addon_verify_code_week_mx_promo2", "addon_verify_code_week_mx_promo4",
            "addon_verify_code_week_il_promo2", "addon_verify_code_week_il_promo4",
            "addon_verify_code_week_fi_promo2", "addon_verify_code_week_fi_promo3",
            "addon_verify_code_week_nl_promo1", "addon_verify_code_week_nl_promo2",
            "addon_verify_code_week_dk_promo1", "addon_verify_code_week_dk_promo2",
            "addon_verify_code_week_se_promo1", "addon_verify_code_week_se_promo2",
            "addon_verify_code_week_cz_promo1", "addon_verify_code_week_cz_promo2",
            "gb_mobile_number_week_promo2", "gb_mobile_number_week_promo3",
            "au_mobile_number_week_promo3", "au_mobile_number_week_promo5",
            "mx_mobile_number_week_promo3", "mx_mobile_number_week_promo5",
            "il_mobile_number_week_promo3", "il_mobile_number_week_promo5",

            "addon_verify_code_week_au_promo3", "addon_verify_code_week_au_promo5", "addon_verify_code_week_au_promo6", "addon_verify_code_week_au_promo7", "addon_verify_code_week_au_promo8",
            "addon_verify_code_week_mx_promo3", "addon_verify_code_week_mx_promo5", "addon_verify_code_week_mx_promo6", "addon_verify_code_week_mx_promo7", "addon_verify_code_week_mx_promo8",
            "addon_verify_code_week_il_promo3", "addon_verify_code_week_il_promo5", "addon_verify_code_week_il_promo6", "addon_verify_code_week_il_promo7", "addon_verify_code_week_il_promo8",

            "addon_verify_code_annual_il_promo60",
            "addon_verify_code_annual_us_promo20", "addon_verify_code_annual_ca_promo20", "addon_verify_code_annual_mx_promo60", "addon_verify_code_annual_au_promo60", "addon_verify_code_annual_fi_promo80",

            "ca_local_number_week_promotion2",
            "us_local_number_week_promo2",
            "ca_local_number_week_trial2",
            "ca_local_number_week_trial3",
            "ca_local_number_week_trial4",

            "il_mobile_number_annual_promo80", "mx_mobile_number_annual_promo80", "au_mobile_number_annual_promo80",
            "ca_local_number_annual_promo30", "ca_local_number_annual_keep12", "gb_mobile_number_month_keep3", "au_mobile_number_month_keep7", "mx_mobile_number_month_keep7", "il_mobile_number_month_keep7",
            "us_local_number_annual_keep12", "tollfree_number_month_keep7",
            "au_local_number_week_promo1", "au_local_number_week_promo2", "au_local_number_week_promo3",

            addonPackageSkus[6],
    };
    /**
     * Used with matches(), so the whole id must fit: at least one character, then _keep, then one
     * or more digits with nothing after. "gb_mobile_number_month_keep3" matches. "keep3" does not
     * (no underscore before keep), and neither does "x_keep" (no digits).
     */
    public static final Pattern keepSuffixPattern = Pattern.compile(".+_keep\\d+");

    /**
     * Created on the first getInstance call and reused afterwards. The installer store is read
     * only at creation, so a later change in that value does not swap the handler. The field is
     * public and writable, so assigning it directly skips the store choice.
     */
    public static CurrentPlan instance = null;
    /**
     * Screen that notifyPurchaseResult reports to; while this is null, purchase results are
     * dropped without effect.
     */
    public IAPActivity iapActivity;
    public long lastCheckTime = 0;

    /**
     * Product id of the latest purchase started through startPurchase or fetchPlans on this
     * object; each new attempt overwrites it.
     */
    public String pendingPlan;

    /**
     * Needs AppContextHolder.instance to hold a context by the first call, since the store is read
     * from that context. Later calls return the stored handler without reading the store again.
     */
    public static CurrentPlan getInstance() {
        if (instance == null) {
            Context context = AppContextHolder.instance.getContext();
            int installerStore = AppConstants.getInstallerStore(context);
            // Store value 2 yields an AmazonPurchaseHandler, which needs no extra setup before
            // being stored.
            if (installerStore == 2) {
                instance = new AmazonPurchaseHandler();
            } else if (installerStore == 3) {
                // The helper is attached and its operationMode set before the handler goes into
                // instance, so the stored handler always has a configured helper.
                SamsungPurchaseHandler samsungHandler = new SamsungPurchaseHandler();
                SamsungIapHelper iapHelper = SamsungIapHelper.getInstance(context);
                samsungHandler.setIapHelper(iapHelper);
                // operationMode follows AppConstants.isTestMode at creation time, 1 in test mode
                // and 0 otherwise. It is not updated if isTestMode changes later.
                if (AppConstants.isTestMode) {
                    iapHelper.operationMode = 1;
                } else {
                    iapHelper.operationMode = 0;
                }
                instance = samsungHandler;
            } else {
                // Any store value other than 2 or 3, including an unrecognised one, falls back to
                // GooglePlayBillingManager.
                instance = new GooglePlayBillingManager();
            }
        }
        return instance;
    }

    /**
     * Whether a credit product is left out of the purchase options: a balance subscriber is not
     * offered the subscription product they already have.
     */
    public static boolean shouldHideProduct(String productId, String existingSubscription, boolean hasBalanceSubscription) {
        // A null productId gives false. A null existingSubscription also gives false, since
        // equals(null) is false. When hasBalanceSubscription is false, nothing is hidden.
        return hasBalanceSubscription && productId != null && productId.equals(existingSubscription);
    }

    /**
     * Maps a product by exact id and returns null for any other id. The four ca_local promo/trial
     * ids and phone_number_week_promotion_2 give phoneNumberMonth; gb_mobile_number_month gives
     * gbMobileNumberAnnual; phone_number_month gives phoneNumberAnnual;
     * gb_mobile_number_week_promotion gives gbMobileNumberMonth. product and its productId must be
     * non-null, because a switch on a null String throws NullPointerException. resolveUpgrade
     * repeats this table in its switch.
     */
    public static PhoneNumberProduct resolveProduct(PhoneNumberProduct product) {
        switch (product.productId) {
            case "ca_local_number_week_promotion2":
            case "ca_local_number_week_trial2":
            case "ca_local_number_week_trial3":
            case "ca_local_number_week_trial4": return PhoneNumberProduct.phoneNumberMonth;
            case "gb_mobile_number_month": return PhoneNumberProduct.gbMobileNumberAnnual;
            case "phone_number_month": return PhoneNumberProduct.phoneNumberAnnual;
            case "gb_mobile_number_week_promotion": return PhoneNumberProduct.gbMobileNumberMonth;
            case "phone_number_week_promotion_2": return PhoneNumberProduct.phoneNumberMonth;
        }
        return null;
    }

    /**
     * Looks up a hard-coded price by exact id. Every path returns a literal, so the boxed result
     * is never null and can be unboxed directly. Fall-through gives several ids one value:
     * gb_mobile_number_month, gb_local_number_month and gb_national_number_month all give 9.99. A
     * null sku throws NullPointerException at the switch.
     */
    public static Double getPrice(String sku) {
        switch (sku) {
            // The bare period keys give the same amounts as phone_number_week, phone_number_month
            // and phone_number_annual: 5.99, 8.99 and 95.99.
            case "week": return 5.99;
            case "month": return 8.99;
            case "annual": return 95.99;
            case "credit_a2p_registration": return 29.99;
            case "credit_level_1": return 49.99;
            case "credit_level_2": return 99.99;
            case "credit_level_3": return 199.99;
            case "addon_enable_mms_month": return 3.99;
            case "addon_enable_mms_month_promotion": return 1.99;
            case "addon_enable_mms_annual": return 19.99;
            case "addon_verify_code_week": return 2.99;
            case "addon_verify_code_month": return 9.99;
            case "addon_verify_code_annual": return 49.99;
            case "addon_verify_code_week_promotion": return 1.99;
            case "addon_verify_code_month_promotion": return 3.99;
            case "addon_verify_code_annual_us_promo20": return 19.99;
            case "addon_verify_code_week_ca": return 2.99;
            case "addon_verify_code_month_ca": return 9.99;
            case "addon_verify_code_annual_ca": return 49.99;
            case "addon_verify_code_annual_ca_promo20": return 19.99;
            case "addon_verify_code_week_ca_promo1": return 0.99;
            case "addon_verify_code_week_ca_promo2": return 1.99;
            case "addon_verify_code_week_au": return 8.99;
            case "addon_verify_code_annual_au_promo60": return 59.99;
            case "addon_verify_code_month_au": return 19.99;
            case "addon_verify_code_annual_au": return 99.99;
            case "ca_local_number_week_promotion2": return 2.99;
            case "us_local_number_week_promo2": return 2.99;
            case "us_local_number_week_trial10": return 9.99;
            case "ca_local_number_week_trial2": return 1.99;
            case "ca_local_number_week_trial3": return 2.99;
            case "ca_local_number_week_trial4": return 3.99;
            case "us_local_number_week": return 9.99;
            case "us_local_number_month": return 14.99;
            case "us_local_number_annual": return 149.99;
            case "us_local_number_annual_trial": return 149.99;
            case "addon_verify_code_week_us_promo1": return 0.99;
            case "addon_verify_code_week_us_promo2": return 1.99;
            case "il_mobile_number_annual_promo80": return 79.99;
            case "mx_mobile_number_annual_promo80": return 79.99;
            case "au_mobile_number_annual_promo80": return 79.99;
            case "ca_local_number_annual_promo30": return 29.99;
            case "au_local_number_week_promo1": return 0.99;
            case "au_local_number_week_promo2": return 1.99;
            case "au_local_number_week_promo3": return 2.99;
            case "phone_number_week": return 5.99;
            case "phone_number_month": return 8.99;
            case "phone_number_annual": return 95.99;
            case "phone_number_annual_trial": return 95.99;
            case "tollfree_number_week": return 9.99;
            case "tollfree_number_month": return 24.99;
            case "tollfree_number_annual": return 249.99;
            case "tollfree_number_annual_promotion": return 99.99;
            case "phone_number_week_promotion": return 3.99;
            case "phone_number_annual_promotion": return 39.99;
            case "phone_number_week_promotion_2": return 2.99;
            // Each addon package id in addonPackageSkus has a price here. addon_package_month_0,
            // the one also listed in allSkus, is the highest at 49.99.
            case "addon_package_month_2": return 1.99;
            case "addon_package_month_3": return 2.99;
            case "addon_package_month_5": return 4.99;
            case "addon_package_month_10": return 9.99;
            case "addon_package_month_20": return 19.99;
            case "addon_package_month_30": return 29.99;
            case "addon_package_month_0": return 49.99;
            case "au_local_number_month": return 14.99;
            case "au_local_number_annual": return 149.99;
            case "addon_verify_code_annual_gb": return 74.99;
            case "gb_mobile_number_week": return 6.99;
            case "gb_mobile_number_month":
            case "gb_local_number_month":
            case "gb_national_number_month": return 9.99;
            case "gb_tollfree_number_month": return 34.99;
            case "il_tollfree_number_month": return 39.99;
            case "gb_mobile_number_annual": return 99.99;
            case "gb_mobile_number_annual_trial": return 99.99;
            case "gb_mobile_number_annual_promotion": return 39.99;
            case "addon_verify_code_week_gb": return 3.99;
            case "addon_verify_code_month_gb": return 14.99;
            case "addon_verify_code_week_gb_promo1": return 0.99;
            case "addon_verify_code_week_gb_promo2": return 1.99;
            case "gb_mobile_number_week_promotion": return 2.99;
            case "gb_mobile_number_week_promo2": return 1.99;
            case "gb_mobile_number_week_promo3": return 2.99;
            case "il_local_number_month": return 19.99;
            case "il_local_number_annual": return 199.99;
            case "il_national_number_month": return 19.99;
            case "il_mobile_number_week": return 24.99;
            case "il_mobile_number_week_promo3": return 2.99;
            case "il_mobile_number_week_promo5": return 4.99;
            case "il_mobile_number_month": return 44.99;
            case "il_mobile_number_annual": return 449.99;
            case "addon_verify_code_week_il": return 8.99;
            case "addon_verify_code_month_il": return 19.99;
            case "addon_verify_code_annual_il_promo60": return 59.99;
            case "addon_verify_code_week_il_promo2": return 1.99;
            case "addon_verify_code_week_il_promo3": return 2.99;
            case "addon_verify_code_week_il_promo4": return 3.99;
            case "addon_verify_code_week_il_promo5": return 4.99;
            case "addon_verify_code_week_il_promo6": return 5.99;
            case "addon_verify_code_week_il_promo7": return 6.99;
            case "addon_verify_code_week_il_promo8": return 7.99;
            case "addon_verify_code_week_mx": return 8.99;
            case "addon_verify_code_month_mx": return 19.99;
            case "addon_verify_code_annual_mx_promo60": return 59.99;
            case "mx_mobile_number_month": return 24.99;
            case "mx_mobile_number_week": return 11.99;
            case "mx_mobile_number_week_promo3": return 2.99;
            case "mx_mobile_number_week_promo5": return 4.99;
            case "mx_local_number_month": return 29.99;
            case "mx_local_number_annual": return 300.0;
            case "mx_mobile_number_annual": return 249.99;
            case "addon_verify_code_annual_mx": return 99.99;
            case "addon_verify_code_week_mx_promo2": return 1.99;
            case "addon_verify_code_week_mx_promo3": return 2.99;
            case "addon_verify_code_week_mx_promo4": return 3.99;
            case "addon_verify_code_week_mx_promo5": return 4.99;
            case "addon_verify_code_week_mx_promo6": return 5.99;
            case "addon_verify_code_week_mx_promo7": return 6.99;
            case "addon_verify_code_week_mx_promo8": return 7.99;
            case "au_mobile_number_week": return 11.99;
            case "au_mobile_number_month": return 24.99;
            case "au_mobile_number_week_promo3": return 2.99;
            case "au_mobile_number_week_promo5": return 4.99;
            case "au_mobile_number_annual": return 249.99;
            case "addon_verify_code_week_au_promo2": return 1.99;
            case "addon_verify_code_week_au_promo3": return 2.99;
            case "addon_verify_code_week_au_promo4": return 3.99;
            case "addon_verify_code_week_au_promo5": return 4.99;
            case "addon_verify_code_week_au_promo6": return 5.99;
            case "addon_verify_code_week_au_promo7": return 6.99;
            case "addon_verify_code_week_au_promo8": return 7.99;
            case "cz_national_number_week": return 8.99;
            case "cz_national_number_month": return 14.99;
            case "cz_national_number_annual": return 149.99;
            case "addon_verify_code_week_cz": return 3.99;
            case "addon_verify_code_month_cz": return 14.99;
            case "addon_verify_code_annual_cz": return 74.99;
            case "addon_verify_code_week_cz_promo1": return 0.99;
            case "addon_verify_code_week_cz_promo2": return 1.99;
            case "dk_mobile_number_week": return 24.99;
            case "dk_mobile_number_month": return 34.99;
            case "dk_mobile_number_annual": return 349.99;
            case "addon_verify_code_week_dk": return 2.99;
            case "addon_verify_code_month_dk": return 9.99;
            case "addon_verify_code_annual_dk": return 49.99;
            case "addon_verify_code_week_dk_promo1": return 0.99;
            case "addon_verify_code_week_dk_promo2": return 1.99;
            case "fi_national_number_month": return 9.99;
            case "fi_national_number_annual": return 99.99;
            case "fi_mobile_number_week": return 14.99;
            case "fi_mobile_number_month": return 24.99;
            case "fi_mobile_number_annual": return 249.99;
            case "addon_verify_code_annual_fi_promo80": return 79.99;
            case "addon_verify_code_week_fi": return 5.99;
            case "addon_verify_code_month_fi": return 19.99;
            case "addon_verify_code_annual_fi": return 99.99;
            case "addon_verify_code_week_fi_promo2": return 1.99;
            case "addon_verify_code_week_fi_promo3": return 2.99;
            case "de_mobile_number_month": return 24.99;
            case "de_mobile_number_annual": return 249.99;
            case "is_local_number_week": return 12.99;
            case "is_local_number_month": return 19.99;
            case "is_local_number_annual": return 199.99;
            case "nl_mobile_number_week": return 12.99;
            case "nl_mobile_number_month": return 19.99;
            case "nl_mobile_number_annual": return 199.99;
            case "addon_verify_code_week_nl": return 3.99;
            case "addon_verify_code_month_nl": return 14.99;
            case "addon_verify_code_annual_nl": return 74.99;
            case "addon_verify_code_week_nl_promo1": return 0.99;
            case "addon_verify_code_week_nl_promo2": return 1.99;
            case "se_national_number_month": return 9.99;
            case "se_national_number_annual": return 99.99;
            case "se_mobile_number_week": return 8.99;
            case "se_mobile_number_month": return 14.99;
            case "se_mobile_number_annual": return 149.99;
            case "addon_verify_code_week_se": return 2.99;
            case "addon_verify_code_month_se": return 9.99;
            case "addon_verify_code_annual_se": return 49.99;
            case "addon_verify_code_week_se_promo1": return 0.99;
            case "addon_verify_code_week_se_promo2": return 1.99;
            case "addon_call_forwarding_month": return 2.99;
            case "hk_national_number_month": return 24.99;
            case "hk_national_number_annual": return 250.0;
            case "hk_mobile_number_month": return 44.99;
            case "hk_mobile_number_annual": return 450.0;
            case "hk_tollfree_number_month": return 74.99;
            case "it_mobile_number_month": return 64.99;
            case "it_mobile_number_annual": return 600.0;
            case "it_local_number_month": return 20.99;
            case "it_local_number_annual": return 210.0;
            case "it_tollfree_number_month": return 64.99;
            case "br_local_number_annual": return 250.0;
            case "sg_national_number_month": return 19.99;
            case "sg_national_number_annual": return 200.0;
            case "sg_mobile_number_month": return 149.99;
            case "ph_tollfree_number_month": return 89.99;
            case "kr_tollfree_number_month": return 89.99;
            case "th_local_number_month": return 54.55;
            case "th_tollfree_number_month": return 69.99;
            case "es_local_number_month": return 29.99;
            case "es_local_number_annual": return 299.99;
            case "es_mobile_number_month": return 34.99;
            case "es_mobile_number_annual": return 349.99;
            case "es_national_number_month": return 29.99;
            case "es_national_number_annual": return 299.99;
            case "es_tollfree_number_month": return 69.99;
            case "ch_local_number_month": return 14.99;
            case "ch_local_number_annual": return 149.99;
            case "ch_mobile_number_month": return 24.99;
            case "ch_mobile_number_annual": return 249.99;
            case "jp_national_number_month": return 14.99;
            case "jp_national_number_annual": return 149.99;
            case "tw_local_number_month": return 39.99;
            case "tw_local_number_annual": return 399.99;
            case "tw_mobile_number_month": return 39.99;
            case "tw_mobile_number_annual": return 399.99;
            case "tw_tollfree_number_month": return 54.99;
            case "vn_tollfree_number_month": return 54.99;
            case "id_local_number_month": return 49.99;
            case "ke_local_number_month": return 39.99;
            case "id_local_number_annual": return 499.99;
            case "ke_local_number_annual": return 399.99;
            case "ar_local_number_month": return 24.99;
            case "ar_local_number_annual": return 249.99;
            case "at_mobile_number_month": return 24.99;
            case "at_mobile_number_annual": return 249.99;
            case "be_mobile_number_month": return 14.99;
            case "be_mobile_number_annual": return 149.99;
            case "cl_local_number_month": return 24.99;
            case "cl_local_number_annual": return 249.99;
            case "ee_mobile_number_month": return 14.99;
            case "ee_mobile_number_annual": return 149.99;
            case "ee_national_number_month": return 14.99;
            case "ee_national_number_annual": return 149.99;
            case "fr_local_number_month": return 14.99;
            case "fr_local_number_annual": return 149.99;
            case "hu_local_number_month": return 19.99;
            case "hu_local_number_annual": return 199.99;
            case "hu_mobile_number_month": return 69.99;
            case "lt_mobile_number_annual": return 199.99;
            case "lt_mobile_number_month": return 19.99;
            case "mo_mobile_number_month": return 139.99;
            case "nz_local_number_month": return 14.99;
            case "nz_local_number_annual": return 149.99;
            case "pl_mobile_number_month": return 14.99;
            case "pl_mobile_number_annual": return 149.99;
            case "pt_mobile_number_month": return 44.99;
            case "pt_mobile_number_annual": return 449.99;
            case "ro_local_number_month": return 14.99;
            case "ro_local_number_annual": return 149.99;
            case "za_mobile_number_month": return 24.99;
            case "za_mobile_number_annual": return 249.99;
            case "ie_local_number_month": return 14.99;
            case "ie_local_number_annual": return 149.99;
            case "co_local_number_month": return 39.99;
            case "co_local_number_annual": return 399.99;
            case "in_tollfree_number_month": return 49.99;
            case "ae_tollfree_number_month": return 49.99;
            case "addon_call_recording_month": return 5.99;
            case "addon_voicemail_to_text_month": return 4.99;
            case "addon_virtual_receptionist_month": return 4.99;
            case "credit_change_number": return 14.99;
            case "credit_change_number_random": return 9.99;
            case "credit_sharing_number": return 0.99;
            case "app_credit_level_0": return 0.99;
            case "app_credit_level_1": return 1.99;
            case "app_credit_level_2": return 2.99;
            case "app_credit_level_3": return 3.99;
            case "app_credit_level_4": return 4.99;
            case "app_credit_level_5": return 5.99;
            case "app_credit_level_6": return 6.99;
            case "app_credit_level_7": return 7.99;
            case "app_credit_level_8": return 8.99;
            case "app_credit_level_20": return 19.99;
            case "app_credit_level_30": return 29.99;
            case "credit_change_number_au": return 14.99;
            case "credit_change_number_cz": return 14.99;
            case "credit_change_number_dk": return 29.99;
            case "credit_change_number_fi": return 14.99;
            case "credit_change_number_gb": return 14.99;
            case "credit_change_number_il": return 29.99;
            case "credit_change_number_is": return 19.99;
            case "credit_change_number_mx": return 14.99;
            case "credit_change_number_nl": return 19.99;
            case "credit_level_0": return 9.99;
            // An id matching no case breaks out to the shared fallback below, so a caller gets 0.0
            // rather than an exception for it.
            default: break;
        }
        // Unlisted SKUs have no known price
        return 0.0;
    }

    /**
     * credit_level_ may appear anywhere in the id, but addon_package must come first. So
     * "app_credit_level_3" and "credit_level_0" count, while "credit_change_number" and
     * "addon_enable_mms_month" do not. null gives false.
     */
    public static boolean isCreditOrAddon(String sku) {
        return sku != null && (sku.contains("credit_level_") || sku.startsWith("addon_package"));
    }

    /** A free-trial product: its id names a trial (e.g. "phone_number_annual_trial"). */
    public static boolean isFreeTrial(String sku) {
        // The substring test finds trial anywhere, so promo ids such as
        // ca_local_number_week_trial2 and us_local_number_week_trial10 count too. null gives
        // false.
        return sku != null && sku.contains("trial");
    }

    /**
     * Exact match against four ids only. phone_number_annual_trial gives false here, although
     * isFreeTrial accepts it. resolveUpgrade uses this test to choose the annual-promotion
     * upgrade.
     */
    public static boolean isTrialPromo(String sku) {
        return sku != null && (sku.equals("ca_local_number_week_trial2") ||
                sku.equals("ca_local_number_week_trial3") ||
                sku.equals("ca_local_number_week_trial4") ||
                sku.equals("us_local_number_week_trial10"));
    }

    /**
     * True for one of the four trial-promo ids, or for any id the keep-suffix pattern matches
     * whole, such as "us_local_number_annual_keep12". The null check guards only the pattern
     * branch; isTrialPromo already returns false for null.
     */
    public static boolean isKeepOrTrial(String sku) {
        return isTrialPromo(sku) || (sku != null && keepSuffixPattern.matcher(sku).matches());
    }

    /**
     * Resolves in three stages: a special case on target, then a fixed table keyed by target's id,
     * then a result built from sub. target and target.productId must be non-null. sub must be
     * non-null whenever the first stage does not return.
     */
    public static PhoneNumberProduct resolveUpgrade(PhoneNumberProduct sub, PhoneNumberProduct target) {
        // This check runs before the table. A target with phoneNumberMonth's id resolves to
        // phoneNumberAnnualPromotion when sub is caLocalNumberWeekPromotion2 or a trial promo such
        // as ca_local_number_week_trial3. With any other sub, the same target goes on to the
        // table.
        if (PhoneNumberProduct.phoneNumberMonth.productId.equals(target.productId)) {
            if (PhoneNumberProduct.caLocalNumberWeekPromotion2.productId.equals(sub.productId)
                    || isTrialPromo(sub.productId)) {
                return PhoneNumberProduct.phoneNumberAnnualPromotion;
            }
        }
        PhoneNumberProduct upgraded;
        // Same mapping as resolveProduct, applied to target's id regardless of sub. For example,
        // target gb_mobile_number_month gives gbMobileNumberAnnual whatever sub is.
        switch (target.productId) {
            case "ca_local_number_week_promotion2":
            case "ca_local_number_week_trial2":
            case "ca_local_number_week_trial3":
            case "ca_local_number_week_trial4":
            case "phone_number_week_promotion_2": upgraded = PhoneNumberProduct.phoneNumberMonth; break;
            case "gb_mobile_number_month": upgraded = PhoneNumberProduct.gbMobileNumberAnnual; break;
            case "phone_number_month": upgraded = PhoneNumberProduct.phoneNumberAnnual; break;
            case "gb_mobile_number_week_promotion": upgraded = PhoneNumberProduct.gbMobileNumberMonth; break;
            default: upgraded = null; break;
        }
        // A target id outside the table, such as phone_number_week, leads here. The result then
        // comes from sub alone, through withPeriod(3) and then withoutTrial.
        if (upgraded == null) {
            upgraded = sub.withPeriod(3).withoutTrial();
        }
        return upgraded;
    }

    /**
     * Three conditions must all hold. planId starts with addon_package or balance_sub_,
     * isSubActive is true, and either no current plan is set (null or empty) or planId equals it.
     * ("addon_package_month_5", "", true) gives true, ("addon_package_month_5",
     * "addon_package_month_10", true) gives false, and isSubActive false always gives false.
     */
    public static boolean canSwitchPlan(String planId, String currentPlanId, boolean isSubActive) {
        return planId != null && (planId.startsWith("addon_package") || planId.startsWith("balance_sub_"))
                && isSubActive && (currentPlanId == null || currentPlanId.isEmpty() || planId.equals(currentPlanId));
    }

    /**
     * Any addon_package prefix passes without a list lookup; otherwise the id must appear in
     * allSkus. A null sku gives false, because allSkus holds no null entry for contains to match.
     * Being final, subclasses cannot change this test.
     */
    public final boolean isSupportedSku(String sku) {
        return (sku != null && sku.startsWith("addon_package"))
                || Arrays.asList(allSkus).contains(sku);
    }

    /**
     * The base version ignores errorCode, sku and purchaseToken and shows the billing-unavailable
     * dialog with only the order id. A subclass can override it to react per error.
     */
    public void onPurchaseError(IAPActivity activity, String orderId, int errorCode, String sku, String purchaseToken) {
        AppDialogs.showBillingUnavailableDialog(activity, null, orderId);
    }

    /**
     * Final, so every handler keeps this order: log the attempt, run the onPurchaseStarted hook,
     * record pendingPlan, then dispatch. Dispatch goes to getInstance() rather than this, so a
     * call on any CurrentPlan reaches the store handler, creating it first if needed.
     */
    public final void startPurchase(IAPActivity activity, String productId) {
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.tryingBuyPlan, productId);
        onPurchaseStarted(productId);
        // Set after onPurchaseStarted and before dispatch, so the hook still sees the previous
        // value and onPurchaseFinished runs with this object's pendingPlan already naming the
        // product.
        pendingPlan = productId;
        String selectedNumber = UserInfo.getSelectedNumber();
        String productKey = SubscriptionPlan.toProductKey(UserInfo.getAccountPlan());
        // The orderId position carries the account plan's product key and the extra position
        // carries the selected number, both read at call time. fetchPlans puts an account id in
        // the same position, so an onPurchaseFinished override receives both kinds of value in one
        // parameter.
        CurrentPlan.getInstance().onPurchaseFinished(activity, productId, productKey, selectedNumber);
    }

    /**
     * Empty hook called by startPurchase and fetchPlans before pendingPlan changes, so an override
     * still sees the previous pendingPlan.
     */
    public void onPurchaseStarted(String productId) {
    }

    /**
     * Buys productId for targetNumber, the number picked on the plan screen: kind 1 buys it as an
     * additional number (accountId ""), kind 3 as the account's changed number (accountId the
     * account's id). Like startPurchase, the store handler of getInstance() carries it out, with
     * the account id in the orderId position and the number as extra.
     */
    public final void fetchPlans(IAPActivity activity, String productId, int kind, String accountId, String targetNumber) {
        // The label is productId followed by |kind= and the kind number, e.g.
        // "phone_number_month|kind=3". That sets these attempts apart from startPurchase's, whose
        // label is the bare productId. kind is used nowhere else in this method.
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.tryingBuyPlan, productId + "|kind=" + kind);
        onPurchaseStarted(productId);
        pendingPlan = productId;
        // accountId takes the orderId position and targetNumber the extra position, matching the
        // argument order startPurchase uses.
        CurrentPlan.getInstance().onPurchaseFinished(activity, productId, accountId, targetNumber);
    }

    /**
     * Empty in the base class, so a purchase dispatched to a plain CurrentPlan does nothing. Only
     * an override carries it out.
     */
    public void onPurchaseFinished(IAPActivity activity, String productId, String orderId, String extra) {
    }

    /**
     * Only the exact string purchase_success in orderId counts as success; any other value reports
     * failure. With iapActivity null the call does nothing and orderId is never read. Otherwise a
     * null orderId throws NullPointerException.
     */
    public final void notifyPurchaseResult(String sku, String orderId) {
        if (iapActivity != null) {
            if (orderId.equals("purchase_success")) {
                iapActivity.onPurchaseSuccess(sku);
            } else {
                iapActivity.onPurchaseFailed(sku);
            }
        }
    }

    /**
     * The base version answers at once by passing null to the consumer, so consumers must handle a
     * null value. A null consumer throws NullPointerException.
     */
    public void notifyCallback(ResponseConsumer consumer) {
        consumer.accept(null);
    }
}
