/*
 * Holds the signed-in user's and account's state: almost every value lives in the key-value
 * storage behind AppleAuthManager, and static getters and setters read and write those keys with
 * defaults for missing values. Server payloads arrive through saveUserInfo or saveUserProfile,
 * which hand each account to persistAccountFields and saveAccountSettings, while saveUserSettings
 * unpacks the settings response, so the order of those writes decides what later getters see.
 * fetchUserSettings and fetchUserTeam first check the stored credentials and then send requests
 * whose callbacks report back through consumers. The shared instance keeps in-memory maps of
 * failed SMS sends so that a later delivery report for the same message is not logged twice. The
 * eSIM helpers create the list and product data stores on demand from the application context and
 * delegate to them.
 */
package com.pelrenor.app.models;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.ads2.AdWaterfallManager;
import app.ads2.NotificationConfig;
import app.billing.AppUtils;
import app.cache.CacheManager;
import app.callbacks2.MultiTaskCallback;
import app.welcome.CampaignType;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.ResponseHandler3;
import app.callbacks.ServerResponseHandler;
import app.dispatch.DispatchRunnable;
import esim.EsimCallback;
import app.esim2.EsimListDataStoreManager;
import app.esim2.EsimProductsDataStoreManager;
import app.feature.FeatureUtils;
import app.handlers.ResponseConsumer;
import app.handlers.SyncContactsRequest;
import app.lines.AccountNumber;
import app.lines.AccountNumberStore;
import logging.DebugLog;
import app.payload.PayloadHandler;
import products.DataSub;
import esim.ProductOption;
import app.rates.PackageRepository;
import app.rates.RatesObserver;
import requestlog.RequestLog;
import settings.SettingsResponseCallback;
import app.sorting.SortComparator;
import app.sync.TeamDataLoadTask;
import teamapi.TeamResponseCallback;
import teams.TeamCallback;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.SolneToDao;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.ServerSideApi;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared object implements PackageRepository; many members are static and work on persisted
 * storage, while the instance fields hold only the cached device id and the in-memory SMS attempt
 * maps, which are lost when the process ends.
 */
public final class UserInfo implements PackageRepository {
    /**
     * Shared logger used by getAccountCount for parse errors and by logSmsAttemptFailed for
     * failure events.
     */
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    /**
     * The single instance, created when the class loads; static code reaches instance methods
     * through it, as getTempAccount does with instance.getDeviceId().
     */
    public static final UserInfo instance = new UserInfo();
    /** The same object, for callers written against a companion. */
    public static final UserInfo Companion = instance;
    /**
     * Last value computed by getDeviceId; each call re-reads storage and overwrites it, so reading
     * the field directly can give "" before the first call.
     */
    public String deviceId = "";
    public final HashMap requestCache = new HashMap<>();
    /**
     * Maps a positive message id to the millisecond time its send failure was logged, so
     * onDeliveryStatus can skip the matching delivery failure; pruneSmsAttempts caps it at 200
     * entries.
     */
    public final HashMap smsAttemptsById = new HashMap<>();
    /**
     * Fallback map for sends without a positive attempt id, keyed by number and content type
     * joined with "|" (for example "+15551234567|text") and holding the send time in milliseconds.
     */
    public final HashMap smsAttemptsByKey = new HashMap<>();

    /**
     * The MMS add-on plan id that saveAccountSettings stores from "mms_plan"; "" when none is
     * stored.
     */
    public static String getAddonMmsPlan() {
        return (String) AppleAuthManager.getInstance().getObject("addon_mms_plan", String.class, "");
    }

    /**
     * Whether the new number's application form has no address page, so there is no address to
     * check before the application is sent.
     */
    public static boolean skipsAddressCheck() {
        // getNumberInfo may repair or build a default number info, so this loop always has
        // subforms to scan; the first address subform found decides false, and an empty list gives
        // true.
        for (Object page : getNumberInfo().buildSubforms()) {
            if (page instanceof com.pelrenor.app.views.form.InternationalAddressSubform) {
                return false;
            }
        }
        return true;
    }

    /**
     * The stored value is lowercased with Locale.ROOT before matching, so "Business" and
     * "BUSINESS" both map to BUSINESS; a missing or unrecognized value gives NONE.
     */
    public static ContactType getUserType() {
        String userType = AppleAuthManager.getInstance().getString2("user_type");
        if (userType != null) {
            String lowerCase = userType.toLowerCase(Locale.ROOT);
            if (lowerCase.equals("business")) {
                return ContactType.BUSINESS;
            }
            if (lowerCase.equals("individual")) {
                return ContactType.INDIVIDUAL;
            }
        }
        return ContactType.NONE;
    }

    public static void setNumberInfo(InternationalNumberInfo internationalNumberInfo) {
        // Written under "number_info", the key getNumberInfo reads, not under the
        // "internationalNumberInfo" key that getInternationalNumberInfo reads.
        AppleAuthManager.getInstance().putObject(internationalNumberInfo, "number_info");
    }

    /**
     * Reads the country out of the verification-code add-on plan id: the fifth "_"-separated part
     * uppercased, "US" when there are five parts or fewer... more precisely four parts or fewer,
     * and the device's country when no plan is stored.
     */
    public static String getSecondNumberCountry() {
        String addonVerificationCodePlan = getAddonVerificationCodePlan();
        if (addonVerificationCodePlan.isEmpty()) {
            return AppHelpers.getCountryCode();
        }
        // Example: "vc_us_local_annual" has four parts and gives "US", while "vc_x_y_z_gb" has
        // five and gives "GB".
        if (addonVerificationCodePlan.split("_").length <= 4) {
            return "US";
        }
        return addonVerificationCodePlan.split("_")[4].toUpperCase(Locale.ROOT);
    }

    /**
     * Remembers the number being bought on the plan screen ("" once the purchase is over) as the
     * new number, which the purchase and the foreign-number application send.
     */
    public static void setNumberCountry(String number) {
        // A null number is stored as "", so getNewNumber never reads back null from this setter.
        setNewNumber(number == null ? "" : number);
    }

    /** The selected number as shown to the user (formatted). */
    public String getDisplayNumber() {
        // getSelectedNumber gives the second number, or the account id when no second number is
        // stored, and the formatting is applied to whichever was chosen.
        return app.callbacks.PhoneNumberUtils.formatNumber(getSelectedNumber());
    }

    /** Whether the account's plan is a promotion subscription (its plan id names a promotion). */
    public boolean isPromoSubscriptionActive() {
        // A plain substring test on the stored plan id, so "promotion" anywhere in it counts; an
        // empty plan gives false.
        return getAccountPlan().contains("promotion");
    }

    /**
     * The country a plan id is for, read the same way as getSecondNumberCountry: the fifth "_"
     * part, "US" when the id has fewer parts, the device's country for an empty or null id.
     */
    public static String getCountryFromNumber(String plan) {
        if (plan == null || plan.isEmpty()) {
            return AppHelpers.getCountryCode();
        }
        // Example: "us_local_monthly_plan_ca" splits into five parts and parts[4] gives "CA";
        // "us_local" has only two parts and gives "US".
        String[] parts = plan.split("_");
        if (parts.length <= 4) {
            return "US";
        }
        return parts[4].toUpperCase(Locale.ROOT);
    }

    /**
     * Reads the raw SharedPreferences value; saveAccountSettings writes "Audio", "Text" or "None"
     * here, and "None" is also the default when nothing was saved.
     */
    public static String getVoicemailMessageType() {
        return ((SharedPreferences) AppleAuthManager.getInstance().storage).getString("voicemail_message_type", "None");
    }

    public static void setRegAreaCode(String countryCode) {
        AppleAuthManager.getInstance().putString2("reg_area_code", countryCode);
    }

    /**
     * Same parsing as getCountryFromNumber with the checks in a different order: null or "" gives
     * the device's country, four parts or fewer give "US", otherwise the fifth part uppercased.
     */
    public static String getCountryFromVerifyCodePlan(String plan) {
        if (plan != null && !plan.isEmpty()) {
            if (plan.split("_").length <= 4) {
                return "US";
            }
            return plan.split("_")[4].toUpperCase(Locale.ROOT);
        }
        return AppHelpers.getCountryCode();
    }

    /**
     * The default of 30 matches the default saveAccountSettings uses when
     * "voice_mail_waiting_seconds" is missing from the server payload.
     */
    public static int getVoicemailWaitingSeconds() {
        return ((SharedPreferences) AppleAuthManager.getInstance().storage).getInt("voicemail_waiting_seconds", 30);
    }

    public static void setSecondNumber(String number) {
        // Normalizing first means a value equal to the account id, or a 32-character hex id, is
        // stored as "" instead of as a phone number.
        String normalizeNumber = normalizeNumber(number, getAccountId());
        // Passing true lets storeSecondNumber stamp the number as new when it changed within the
        // same account.
        storeSecondNumber(normalizeNumber, true);
        // An emptied number also clears its readable form so getSecondNumberLabel does not show a
        // label for a number that is gone.
        if (normalizeNumber.isEmpty()) {
            AppleAuthManager.getInstance().putString2("second_number_readable", "");
        }
    }

    public static String getAddonVerificationCodeNumber() {
        return (String) AppleAuthManager.getInstance().getObject("addon_verification_code_number", String.class, "");
    }

    /**
     * True when the add-on's number is non-empty, whatever the stored plan id is.
     */
    public static boolean hasAddonVerificationCode() {
        return !getAddonVerificationCodeNumber().isEmpty();
    }

    /**
     * Writes all four flags on every call, so a use case missing from the set is stored as false
     * rather than left as it was; the set must not be null.
     */
    public static void saveUseCases(Set useCases) {
        AppleAuthManager.getInstance().putBoolean2("selected_use_case_text", useCases.contains("sms"));
        AppleAuthManager.getInstance().putBoolean2("selected_use_case_call", useCases.contains("call"));
        AppleAuthManager.getInstance().putBoolean2("selected_use_case_verification", useCases.contains("receive_code"));
        AppleAuthManager.getInstance().putBoolean2("selected_use_case_esim", useCases.contains("esim"));
    }

    /**
     * Plan id of the verification-code add-on; getSecondNumberCountry and saveVerifyCodeState
     * parse it.
     */
    public static String getAddonVerificationCodePlan() {
        return (String) AppleAuthManager.getInstance().getObject("addon_verification_code_plan", String.class, "");
    }

    /**
     * Both conditions must hold: the signed-in user number is the generated temp address and the
     * stored accounts array has at least one entry.
     */
    public static boolean isTempAccountWithAccounts() {
        return isUsingTempAccount() && hasAccounts();
    }

    public static void setShouldForceSignOut(boolean flag) {
        AppleAuthManager.getInstance().putBoolean2("should_force_sign_out", flag);
    }

    /** Whether a password reset still waits to be completed by signing in. */
    public static void setResetPasswordPending(boolean pending) {
        AppleAuthManager.getInstance().putBoolean2("reset_password_pending", pending);
    }

    /**
     * Tier 1 wins when the user country contains "VPN" anywhere or the address country is in the
     * tier-1 list; the tier lists are checked against getAddressCountry, which falls back to the
     * device's country.
     */
    public static int getRoutingTier() {
        if (getUserCountry().contains("VPN") || AppConstants.ROUTING_TIER_1_COUNTRIES.contains(getAddressCountry())) {
            return 1;
        }
        if (AppConstants.ROUTING_TIER_2_COUNTRIES.contains(getAddressCountry())) {
            return 2;
        }
        return 3;
    }

    /** The same as getRoutingTier: 1, 2 or 3 by the user's country. */
    public static int getRoutingModeByCountry() {
        return getRoutingTier();
    }

    /**
     * getSecondNumber may rewrite storage as it normalizes, so this check can have that side
     * effect.
     */
    public static boolean hasSecondNumber() {
        return !getSecondNumber().isEmpty();
    }

    public static void setShouldShowFreeTextOnboarding(boolean value) {
        AppleAuthManager.getInstance().putBoolean2("should_show_free_text_onboarding", value);
    }

    public static String getAddressCountry() {
        String string2 = AppleAuthManager.getInstance().getString2("address_country");
        // A stored address country is returned as stored, while the fallback is the device's
        // country code uppercased.
        return string2.isEmpty() ? AppConstants.getCountryCode().toUpperCase(Locale.ROOT) : string2;
    }

    public static boolean isUsOrCanada() {
        String addressCountry = getAddressCountry();
        // Exact, case-sensitive comparison with "US" and "CA"; the fallback from getAddressCountry
        // is already uppercase.
        return Arrays.asList(new String[]{"US", "CA"}).contains(addressCountry);
    }

    public static void setTempSecondNumber(String number) {
        AppleAuthManager.getInstance().putString2("temp_second_number", number);
    }

    public static AdsProviderConfig getAdsProviderConfig() {
        // OPTIMIZED is the default when no config was saved; saveAccountSettings stores the value
        // parsed from "ads_mode".
        AdsProviderConfig config = (AdsProviderConfig) AppleAuthManager.getInstance()
                .getObject("ads_provider_config", AdsProviderConfig.class, AdsProviderConfig.OPTIMIZED);
        // The AB_TEST choice is not stored; it is recomputed each call and stays stable only
        // because the device id is persisted. Example: a device id starting with '8' (code 56,
        // even) gives GOOGLE, one starting with '3' (code 51, odd) gives FACEBOOK.
        if (config == AdsProviderConfig.AB_TEST) {
            // The device id splits users between the two providers
            if (instance.getDeviceId().charAt(0) % 2 == 0) {
                return AdsProviderConfig.GOOGLE;
            }
            config = AdsProviderConfig.FACEBOOK;
        }
        return config;
    }

    /** True when the user owns a verification-code add-on (number or plan). */
    public static boolean hasAddonPlan() {
        return hasAnyVerificationCodeAddon();
    }

    public static boolean hasAnyVerificationCodeAddon() {
        // True when either the add-on plan id or the add-on number is non-empty.
        return !getAddonVerificationCodePlan().isEmpty() || hasAddonVerificationCode();
    }

    public static void setUserCountry(String country) {
        AppleAuthManager.getInstance().putString2("user_country", country);
    }

    public static int getApplicationStatus(NumberType numberType) {
        // Each number type has its own key, for example "application_status_IMPORT"; a missing
        // value is read as "NONE" before a_2.E turns it into the int that setApplicationStatus
        // stores back through a_2.A.
        String string2 = AppleAuthManager.getInstance().getString2("application_status_" + numberType.name());
        return com.google.android.gms.internal.ads.a_2.E(string2.equals("") ? "NONE" : string2);
    }

    public static boolean isAccountActive() {
        // Needs both a non-empty user token and a stored account status of exactly "active"; any
        // other status, including "", counts as inactive.
        return !getUserToken().isEmpty() && getAccountStatus().equals("active");
    }

    public static void setUserFirstName(String firstName) {
        AppleAuthManager.getInstance().putString2("user_first_name", firstName);
    }

    public static String getCallForwardingMode() {
        // "sequentially" is returned until saveUserProfile stores a forwarding mode from the
        // server.
        return ((SharedPreferences) AppleAuthManager.getInstance().storage).getString("user_call_forwarding_mode", "sequentially");
    }

    /** Whether Chat opens for the called number after an outbound call (account flag, off unless set). */
    public static boolean shouldOpenChatAfterCall() {
        return AppleAuthManager.getInstance().getBoolean2("open_chat_after_call");
    }

    public static boolean isAddonMmsEnabled() {
        return AppleAuthManager.getInstance().getBoolean2("addon_mms_enabled");
    }

    /** Photo messaging is unlocked by the MMS add-on. */
    public static boolean isPhotoMessagingUnlocked() {
        return isAddonMmsEnabled();
    }

    public static void setUserLastName(String lastName) {
        AppleAuthManager.getInstance().putString2("user_last_name", lastName);
    }

    public static String getCallerInfoApplicationStatus() {
        // A stored "" (which saveAccountSettings writes when the server omits the field) is
        // reported as "none".
        String string2 = AppleAuthManager.getInstance().getString2("caller_info_application_status");
        return string2.isEmpty() ? "none" : string2;
    }

    public static boolean hasVerificationCodeNumberAndPlan() {
        return hasAddonVerificationCode() && !getAddonVerificationCodePlan().isEmpty();
    }

    public static void setUserNumber(String userNumber) {
        AppleAuthManager.getInstance().putString2("user_number", userNumber);
    }

    public static String getCallerInfoStatus() {
        String string2 = AppleAuthManager.getInstance().getString2("caller_info_status");
        // Missing or empty status reads as "approval_required", so an account without server data
        // is treated as not yet approved.
        return string2.equals("") ? "approval_required" : string2;
    }

    public static CampaignType getCampaignType() {
        return CampaignType.fromName(AppleAuthManager.getInstance().getString2("campaign_type"));
    }

    public static boolean isDemoAccount(String account) {
        if (account != null && !account.isEmpty()) {
            String normalized = account.trim().toLowerCase(Locale.ROOT);
            return "demo@service.example".equals(normalized) || "demo.free@service.example".equals(normalized);
        }
        return false;
    }

    public static boolean isResoldAccount() {
        return ItemStatus.fromLabel(AppleAuthManager.getInstance().getString2("account_number_status"))
                == ItemStatus.RESOLD;
    }

    /**
     * The first "_" part is taken as a country code only when it is exactly two characters.
     * Example: "gb_mobile_monthly" gives "GB", "free_ads" gives "US" because "free" has four
     * characters, and null gives "US".
     */
    public static String getCountryCodeFromPlan(String plan) {
        if (plan != null) {
            String[] parts = plan.split("_");
            if (parts[0].length() == 2) {
                return parts[0].toUpperCase(Locale.ROOT);
            }
        }
        return "US";
    }

    public static boolean isCheckInEnabled() {
        return AppleAuthManager.getInstance().getBoolean2("check_in_enabled");
    }

    /**
     * Whether the SolneTo rewards card is offered on the points tab: to the accounts the chat streak
     * serves, as Navigator.openSolneTo and SolneToActivity decide (free or trial).
     */
    public final boolean isSolneToEnabled() {
        return isFreeOrTrial();
    }

    /**
     * Publishes the add-on state as analytics user properties: the plan id cut to its first 36
     * characters and "true" or "false" for whether a plan or a number exists.
     */
    public static void saveVerifyCodeState() {
        String addonVerificationCodePlan = getAddonVerificationCodePlan();
        if (addonVerificationCodePlan == null) {
            addonVerificationCodePlan = "";
        }
        String addonVerificationCodeNumber = getAddonVerificationCodeNumber();
        // z is true when either the plan id or the add-on number is non-empty, mirroring
        // hasAnyVerificationCodeAddon.
        boolean z = !addonVerificationCodePlan.isEmpty() || addonVerificationCodeNumber != null && !addonVerificationCodeNumber.isEmpty();
        String truncatedPlan = addonVerificationCodePlan.length() > 36 ? addonVerificationCodePlan.substring(0, 36)
                : addonVerificationCodePlan;
        AnalyticsLogger.getInstance().setUserProperty("verify_code_plan", truncatedPlan);
        AnalyticsLogger.getInstance().setUserProperty("has_verify_code", Boolean.toString(z));
    }

    /**
     * Matches when either the stored user country (uppercased) or the device's country is one of
     * the sixteen listed codes, so one of the two is enough.
     */
    public static boolean isLimitedCountry() {
        String[] countries = {"NG", "IN", "GH", "UA", "TR", "KE", "PH", "JM", "DO", "ZA", "GT", "PR", "KH", "LA", "TH", "AE"};
        String userCountry = getUserCountry();
        Locale locale = Locale.ROOT;
        String upperUserCountry = userCountry.toUpperCase(locale);
        String deviceCountry = AppConstants.getCountryCode().toUpperCase(locale);
        // The bound 16 is the array's length; adding or removing a code means changing it too.
        for (int i = 0; i < 16; i++) {
            String country = countries[i];
            if (country.equals(upperUserCountry) || country.equals(deviceCountry)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUsingTempAccount() {
        // getTempAccount creates and stores the temp address on first use, so this check can write
        // storage; only a user number equal to that address counts.
        return getTempAccount().equals(getUserNumber());
    }

    public static boolean isDeviceRegistered() {
        return AppleAuthManager.getInstance().getBoolean2("device_register");
    }

    public static String getTempAccount() {
        // Generated once as the device id followed by a fixed domain and then kept, so a later
        // change of device id does not change the stored temp address.
        String string2 = AppleAuthManager.getInstance().getString2("fake_temp_account");
        if (string2.isEmpty()) {
            Random random = AppHelpers.random;
            string2 = instance.getDeviceId() + "@accounts.example";
            AppleAuthManager.getInstance().putString2("fake_temp_account", string2);
        }
        return string2;
    }

    public static MobileNumber getImportNumber() {
        return (MobileNumber) AppleAuthManager.getInstance().getObject("import_number", MobileNumber.class, null);
    }

    public static ImportFlow getImportFlow() {
        return ImportFlow.fromName(AppleAuthManager.getInstance().getString2("import_flow"));
    }

    public static ImportNumberForm2 getImportNumberCarrier() {
        return (ImportNumberForm2) AppleAuthManager.getInstance().getObject("import_number_carrier", ImportNumberForm2.class, null);
    }

    public static boolean isInTrialPeriod() {
        return AppleAuthManager.getInstance().getBoolean2("account_in_trial_period");
    }

    public static UserInfo getInstance() {
        return instance;
    }

    /**
     * Parses the stored accounts JSON on every call via getAccountCount.
     */
    public static boolean hasAccounts() {
        return getAccountCount() > 0;
    }

    public static InternationalNumberInfo getInternationalNumberInfo() {
        // Reads the "internationalNumberInfo" key, which differs from the "number_info" key that
        // setNumberInfo and getNumberInfo use; null when nothing is stored.
        return (InternationalNumberInfo) AppleAuthManager.getInstance()
                .getObject("internationalNumberInfo", InternationalNumberInfo.class, null);
    }

    public static boolean isPaidActive() {
        // Paid means active (token plus "active" status) and not free_ads, keep or trial as
        // isFreePlan decides.
        return isAccountActive() && !instance.isFreePlan();
    }

    public static int getAccountCount() {
        // saveAccounts stores the server's "accounts" array as text, "[]" when it was null.
        String accounts = AppleAuthManager.getInstance().getString2("account_accounts");
        if (accounts.isEmpty()) {
            return 0;
        }
        try {
            return new JSONArray(accounts).length();
        } catch (Exception e) {
            analytics.reportError(e);
            return 0;
        }
    }

    public static boolean isMissingCredentials() {
        String userNumber = getUserNumber();
        String userToken = getUserToken();
        // Either value being null or "" counts as missing; fetchUserSettings and fetchUserTeam
        // stop on this unless the temp account is in use.
        return userNumber == null || userNumber.equals("") || userToken == null || userToken.equals("");
    }

    public static String getMainWebsite() {
        return AppleAuthManager.getInstance().getString2("main_website");
    }

    public static boolean isVerifyCodeDocumentSubmitted(String number) {
        // Each number has its own key, so a document counts as submitted only for the exact number
        // string it was stored with.
        return AppleAuthManager.getInstance().getBoolean2("verify_code_number_document_submitted_" + number);
    }

    public static MobileNumber.Type getMobileType() {
        return (MobileNumber.Type) AppleAuthManager.getInstance().getObject("mobile_type", MobileNumber.Type.class, null);
    }

    public static boolean isVirtualReceptionistAvailable() {
        return AppleAuthManager.getInstance().getBoolean2("is_virtual_receptionist_available");
    }

    /**
     * Writes one debug line with the element count and one per entry; a null array logs
     * "payload=null", a non-object entry logs its raw value, and missing fields log as "".
     */
    public static void logAdUnits(String source, JSONArray array) {
        if (array == null) {
            logMessage("free_user_ad_info_ad_units source=" + source + " storageKey=free_user_ad_info_ad_units payload=null");
            return;
        }
        logMessage(new StringBuilder("free_user_ad_info_ad_units source=").append(source)
                .append(" storageKey=free_user_ad_info_ad_units elementCount=").append(array.length()).toString());
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry == null) {
                logMessage(new StringBuilder("free_user_ad_info_ad_units[").append(i).append("]=non-JSONObject entry=")
                        .append(array.opt(i)).toString());
            } else {
                String name = entry.optString("name", "");
                String unitId = entry.optString("unit_id", "");
                logMessage(new StringBuilder("free_user_ad_info_ad_units[").append(i).append("] name=").append(name)
                        .append(" unit_id=").append(unitId).append(" raw=").append(entry.toString()).toString());
            }
        }
    }

    public static String getNewNumber() {
        return AppleAuthManager.getInstance().getString2("new_number");
    }

    public static void markSuccessfulExperience(String source) {
        // Only the first qualifying event is recorded; later calls return here, so the stored
        // source keeps the first one.
        if (AppleAuthManager.getInstance().getBoolean2("has_qualifying_successful_experience")) {
            return;
        }
        AppleAuthManager.getInstance().putBoolean2("has_qualifying_successful_experience", Boolean.TRUE);
        AppleAuthManager.getInstance().putString2("qualifying_successful_experience_source", source);
    }

    /**
     * Same shape as logAdUnits but for the check-in rewards; a missing day or points logs -1 and a
     * missing is_claimed logs false.
     */
    public static void logRewardList(String source, JSONArray array) {
        if (array == null) {
            logMessage("free_user_ad_info_reward_list source=" + source + " storageKey=free_user_ad_info_reward_list payload=null");
            return;
        }
        logMessage(new StringBuilder("free_user_ad_info_reward_list source=").append(source)
                .append(" storageKey=free_user_ad_info_reward_list elementCount=").append(array.length()).toString());
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry == null) {
                logMessage(new StringBuilder("free_user_ad_info_reward_list[").append(i).append("]=non-JSONObject entry=")
                        .append(array.opt(i)).toString());
            } else {
                int day = entry.optInt("day", -1);
                int points = entry.optInt("points", -1);
                boolean claimed = entry.optBoolean("is_claimed", false);
                logMessage(new StringBuilder("free_user_ad_info_reward_list[").append(i).append("] day=").append(day)
                        .append(" points=").append(points).append(" is_claimed=").append(claimed).append(" raw=")
                        .append(entry.toString()).toString());
            }
        }
    }

    public static String getNickname() {
        return AppleAuthManager.getInstance().getString2("nickname");
    }

    public static void onMessageStatus(String direction, String status, String number) {
        // Counts only outbound messages reported "delivered" to a non-empty number that is not
        // equivalent to a test contact.
        if (number != null && !number.isEmpty() && !AppHelpers.containsEquivalentContact(number, AppConstants.getTestNumberList())
                && "out".equals(direction) && "delivered".equals(status)) {
            markSuccessfulExperience("sms_delivered");
        }
    }

    /**
     * Returns the stored number info, repairing one saved without a number type and falling back
     * to getDefaultNumberInfo when nothing is stored; the default is returned without being saved.
     */
    public static InternationalNumberInfo getNumberInfo() {
        InternationalNumberInfo info = (InternationalNumberInfo) AppleAuthManager.getInstance()
                .getObject("number_info", InternationalNumberInfo.class, null);
        if (info != null) {
            if (info.numberType != null) {
                return info;
            }
            String countryCode = info.countryCode;
            // A repaired entry without its own country takes the account plan's country, for
            // example "GB" from "gb_mobile_monthly".
            if (countryCode == null || countryCode.isEmpty()) {
                countryCode = getAccountCountryCode();
            }
            MobileNumber.Type type;
            try {
                // Example: stored country "GB" with account plan "gb_mobile_monthly" gives MOBILE
                // from the plan; a different country takes that country's default type instead.
                if (countryCode.equals(getAccountCountryCode())) {
                    type = getAccountNumberType();
                } else {
                    type = InternationalNumberInfo.getDefaultNumberType(new Country(countryCode));
                }
            } catch (Exception e) {
                AnalyticsLogger.getInstance().reportError(e);
                // Any failure while picking the type falls back to LOCAL so the repair still
                // completes.
                type = MobileNumber.Type.LOCAL;
            }
            // The missing type is reported as a synthetic NullPointerException that carries the
            // country and chosen type, without interrupting the caller.
            AnalyticsLogger.getInstance()
                    .reportError(new NullPointerException(new StringBuilder("number_info restored without a number type: countryCode=")
                    .append(countryCode).append(", repairedType=").append(type.name()).toString()));
            InternationalNumberInfo repaired = new InternationalNumberInfo(countryCode, type);
            // Saving the repaired value means later calls return it at the first check and do not
            // repeat the repair or the report.
            setNumberInfo(repaired);
            return repaired;
        }
        return getDefaultNumberInfo();
    }

    /**
     * Every debug line from this class goes through here under the "UserInfo:" tag.
     */
    public static void logMessage(String message) {
        DebugLog.log("UserInfo:", message);
    }

    /**
     * Copies the balance-subscription fields into storage; a null payload writes nothing and
     * leaves the previous values in place.
     */
    public static void saveBalanceSubscription(JSONObject payload) {
        if (payload == null) {
            return;
        }
        // Only the exact string "yes" counts as having a subscription; any other value, or a
        // missing field, stores false.
        boolean hasSubscription = "yes".equals(payload.optString("has_balance_subscription"));
        String productId = payload.optString("product_id", "");
        String status = payload.optString("status", "none");
        String paymentMethod = payload.optString("payment_method", "");
        String nextBillTime = payload.optString("next_bill_time", "");
        boolean stopRenew = payload.optBoolean("stop_renew", false);
        AppleAuthManager.getInstance().putBoolean2("has_balance_subscription", hasSubscription);
        AppleAuthManager.getInstance().putString2("balance_subscription_product_id", productId == null ? "" : productId);
        // An empty or missing status is stored as "none" so readers see a fixed value rather than
        // "".
        AppleAuthManager.getInstance().putString2("balance_subscription_status", status != null && !status.isEmpty() ? status : "none");
        AppleAuthManager.getInstance().putString2("balance_subscription_payment_method", paymentMethod == null ? "" : paymentMethod);
        AppleAuthManager.getInstance().putString2("balance_subscription_next_bill_time", nextBillTime != null ? nextBillTime : "");
        AppleAuthManager.getInstance().putBoolean2("balance_subscription_stop_renew", stopRenew);
    }

    /**
     * Builds number info from the account plan: the country from its first part and the type from
     * its words, for example "gb_mobile_monthly" gives GB and MOBILE.
     */
    public static InternationalNumberInfo getDefaultNumberInfo() {
        String countryCode = getCountryCodeFromPlan(getAccountPlan());
        MobileNumber.Type type = getNumberTypeFromPlan(getAccountPlan());
        // As a side effect, a user with no type gets INDIVIDUAL when that is offered for this
        // country and type, else BUSINESS; setUserType may still decline to store it under its own
        // rules.
        if (getUserType() == ContactType.NONE) {
            ArrayList userTypes = InternationalNumberInfo.getUserTypes(new Country(countryCode), type);
            ContactType individual = ContactType.INDIVIDUAL;
            instance.setUserType(!userTypes.contains(individual) ? ContactType.BUSINESS : individual);
        }
        return new InternationalNumberInfo(countryCode, type);
    }

    /**
     * Turns a raw number into the stored form: trimmed, or "" for null, blank input, a value equal
     * to the trimmed account id (ignoring case), or a 32-character hex id.
     */
    public static String normalizeNumber(String number, String accountId) {
        if (number != null && !number.trim().isEmpty()) {
            String trim = number.trim();
            if (accountId != null && !accountId.isEmpty() && trim.equalsIgnoreCase(accountId.trim())) {
                return "";
            }
            // Dashes are removed only for the hex test; the returned number keeps them. Example: a
            // 36-character id with four dashes becomes 32 hex characters and yields "", while
            // "555-1234" is returned as "555-1234".
            String compact = trim.replace("-", "");
            // A 32-digit hex value is an account id, not a phone number
            if (compact.length() == 32) {
                for (int i = 0; i < compact.length(); i++) {
                    char cCharAt = compact.charAt(i);
                    if ((cCharAt < '0' || cCharAt > '9') && (cCharAt < 'a' || cCharAt > 'f')
                            && (cCharAt < 'A' || cCharAt > 'F')) {
                        // Any non-hex character means a real 32-character number is kept as it was
                        // trimmed.
                        return trim;
                    }
                }
                return "";
            }
            return trim;
        }
        return "";
    }

    /**
     * Makes a line from the account's number list the second number; sid and provider are written
     * only when non-empty, so an empty value never erases one stored before.
     */
    public static void applySecondNumber(AccountNumber line, boolean markNew) {
        String phoneNumber = line.phoneNumber;
        String phoneNumberProvider = line.phoneNumberProvider;
        String phoneNumberSid = line.phoneNumberSid;
        String normalizedSecond = normalizeNumber(phoneNumber, getAccountId());
        storeSecondNumber(normalizedSecond, markNew);
        // The readable form comes from the line only when the normalized number was kept;
        // otherwise "" is stored with the emptied number.
        AppleAuthManager.getInstance().putString2("second_number_readable", normalizedSecond.isEmpty() ? "" : line.readableNumber);
        if (!phoneNumberSid.isEmpty()) {
            AppleAuthManager.getInstance().putString2("account_phone_number_sid", phoneNumberSid);
        }
        if (!phoneNumberProvider.isEmpty()) {
            AnalyticsLogger.getInstance().logTriple("UserInfo", "setAccountPhoneNumberProvider", phoneNumberProvider);
            AppleAuthManager.getInstance().putString2("account_phone_number_provider", phoneNumberProvider);
        }
    }

    /**
     * Picks the number type by substring, checking "mobile", "local", "tollfree" and "national" in
     * that order, so a plan containing both "mobile" and "local" gives MOBILE; null gives LOCAL.
     */
    public static MobileNumber.Type getNumberTypeFromPlan(String plan) {
        if (plan != null) {
            if (plan.contains("mobile")) {
                return MobileNumber.Type.MOBILE;
            }
            if (plan.contains("local")) {
                return MobileNumber.Type.LOCAL;
            }
            if (plan.contains("tollfree")) {
                return MobileNumber.Type.TOLLFREE;
            }
            if (plan.contains("national")) {
                return MobileNumber.Type.NATIONAL;
            }
            try {
                String part = plan.split("_")[1].toLowerCase(Locale.ROOT);
                if (part.equals("tollfree")) {
                    return MobileNumber.Type.TOLLFREE;
                }
                if (part.equals("mobile")) {
                    return MobileNumber.Type.MOBILE;
                }
                if (part.equals("national")) {
                    return MobileNumber.Type.NATIONAL;
                }
            } catch (Exception e) {
                return MobileNumber.Type.LOCAL;
            }
        }
        return MobileNumber.Type.LOCAL;
    }

    /**
     * Converts a delay in seconds into an absolute time in epoch seconds. Example: delay 3600 at
     * now 1000 stores 4600; delay 0 stores 0; a negative delay stores nothing and keeps the
     * previous value.
     */
    public static void setNextCheckinAvailableTime(long delaySeconds) {
        long nowSeconds = System.currentTimeMillis() / 1000L;
        long availableAt;
        if (delaySeconds < 0L) {
            availableAt = -1L;
        } else if (delaySeconds == 0L) {
            availableAt = 0L;
        } else {
            availableAt = delaySeconds + nowSeconds;
        }
        if (availableAt >= 0L) {
            AppleAuthManager.getInstance().putLong2("next_checkin_available_time", availableAt);
        }
    }

    /**
     * Made once from 16 SecureRandom picks over the 62 letters and digits, then stored and reused,
     * so every later call returns the same password.
     */
    public static String getTempPassword() {
        String password = AppleAuthManager.getInstance().getString2("random_temp_password");
        if (password.isEmpty()) {
            SecureRandom random = new SecureRandom();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                builder.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
                        .charAt(random.nextInt(62)));
            }
            password = builder.toString();
            AppleAuthManager.getInstance().putString2("random_temp_password", password);
        }
        return password;
    }

    /**
     * Stores the second number and keeps "second_number_new_since", the time a number became new,
     * consistent with which account it belongs to.
     */
    public static void storeSecondNumber(String number, boolean markNew) {
        AppleAuthManager prefsInstance = AppleAuthManager.getInstance();
        String accountId;
        // The account id is trimmed here so the baseline comparison below is not upset by
        // surrounding spaces.
        if (getAccountId() == null) {
            accountId = "";
        } else {
            accountId = getAccountId().trim();
        }
        // The previous value is normalized against the current account id so an old account-id
        // placeholder compares as "".
        String previousNumber = normalizeNumber(prefsInstance.getString2("second_number"), accountId);
        prefsInstance.putString2("second_number", number);
        String baselineAccount = prefsInstance.getString2("second_number_baseline_account");
        // An empty account id never counts as the same account, so numbers stored before sign-in
        // cannot be marked new.
        boolean sameAccount = !accountId.isEmpty() && baselineAccount != null && baselineAccount.equals(accountId);
        // Moving to another account only records the new baseline; the number is stamped new only
        // on a later change within that account.
        if (!sameAccount) {
            prefsInstance.putString2("second_number_baseline_account", accountId);
        }
        // A number only counts as new when it changed within the same account
        if (markNew && !number.isEmpty() && sameAccount && !number.equals(previousNumber)) {
            prefsInstance.putLong2("second_number_new_since", System.currentTimeMillis());
            return;
        }
        // A non-empty number keeps its existing timestamp when markNew is set (for example the
        // first store after an account switch) or when it did not change.
        if (!number.isEmpty() && (markNew || number.equals(previousNumber))) {
            return;
        }
        // Reached for an empty number, or for a changed number stored with markNew false, as
        // persistAccountFields does through applySecondNumber; both reset the new-since time to 0.
        prefsInstance.putLong2("second_number_new_since", 0L);
    }

    public static double getReferralReward() {
        // Missing reward reads as 0.0; saveAccountSettings stores it from "referral_rewards".
        Double d = (Double) AppleAuthManager.getInstance().getObject("referral_reward", Double.class, null);
        if (d == null) {
            return 0.0;
        }
        return d;
    }

    /**
     * Applies a settings response: ringtones and the do-not-disturb and hold-music fields are
     * written only when present, unlike saveUserProfile, which writes every field it reads.
     */
    public static void saveUserSettings(JSONObject payload) {
        JSONObject userSettings = payload.optJSONObject("user_settings");
        if (userSettings != null) {
            String textRingtone = userSettings.optString("user_text_ringtone", "");
            if (!textRingtone.isEmpty()) {
                String[] textRingtones = {AppConstants.TEXT_RINGTONE_1, AppConstants.TEXT_RINGTONE_2,
                        AppConstants.TEXT_RINGTONE_3, AppConstants.TEXT_RINGTONE_4, AppConstants.TEXT_RINGTONE_5,
                        AppConstants.TEXT_RINGTONE_6};
                // The index is the ringtone's position among the six constants; a name not among
                // them keeps the previously stored index while the new name is still saved.
                int textIndex = -1;
                for (int i = 0; i < 6; i++) {
                    if (textRingtone.equals(textRingtones[i])) {
                        textIndex = i;
                        break;
                    }
                }
                // Example: TEXT_RINGTONE_3 gives index 2, while an unknown name reuses the stored
                // "ring_tone_to_text_index".
                int index = textIndex < 0 ? AppleAuthManager.getInstance().getInt2("ring_tone_to_text_index").intValue() : textIndex;
                AppleAuthManager.getInstance().putString2("ring_tone_to_text", textRingtone);
                AppleAuthManager.getInstance().putInt2(index, "ring_tone_to_text_index");
            }
            String callRingtone = userSettings.optString("user_call_ringtone", "");
            if (!callRingtone.isEmpty()) {
                String[] callRingtones = {AppConstants.CALL_RINGTONE_1, AppConstants.CALL_RINGTONE_2,
                        AppConstants.CALL_RINGTONE_3, AppConstants.CALL_RINGTONE_4, AppConstants.CALL_RINGTONE_5,
                        AppConstants.CALL_RINGTONE_6};
                int callIndex = -1;
                for (int i = 0; i < 6; i++) {
                    if (callRingtone.equals(callRingtones[i])) {
                        callIndex = i;
                        break;
                    }
                }
                int index = callIndex < 0 ? AppleAuthManager.getInstance().getInt2("ring_tone_to_call_index").intValue() : callIndex;
                AppleAuthManager.getInstance().putString2("ring_tone_to_call", callRingtone);
                AppleAuthManager.getInstance().putInt2(index, "ring_tone_to_call_index");
            }
            if (userSettings.has("user_do_not_disturb_enabled")) {
                // Only the string "yes" enables do-not-disturb; any other value present under the
                // key disables it.
                boolean enabled = userSettings.optString("user_do_not_disturb_enabled", "").equals("yes");
                AppleAuthManager.getInstance().putBoolean2("do_not_disturb_active", enabled);
            }
            if (userSettings.has("user_do_not_disturb_start_time")) {
                AppleAuthManager.getInstance().putString2("do_not_disturb_start_time",
                        userSettings.optString("user_do_not_disturb_start_time", ""));
            }
            if (userSettings.has("user_do_not_disturb_end_time")) {
                AppleAuthManager.getInstance().putString2("do_not_disturb_end_time",
                        userSettings.optString("user_do_not_disturb_end_time", ""));
            }
            if (userSettings.has("user_do_not_disturb_settings")) {
                AppleAuthManager.getInstance().putString2("do_not_disturb_auto_reply_message",
                        userSettings.optString("user_do_not_disturb_settings", ""));
            }
            if (userSettings.has("user_hold_music_enabled")) {
                boolean enabled = userSettings.optString("user_hold_music_enabled", "").equals("yes");
                AppleAuthManager.getInstance().putBoolean2("user_hold_music_enabled", enabled);
            }
        }
        // Account settings nested in the same payload go through saveAccountSettings, the path
        // persistAccountFields' caller also uses.
        JSONObject accountSettings = payload.optJSONObject("account_settings");
        if (accountSettings != null) {
            saveAccountSettings(accountSettings);
        }
    }

    /**
     * Maps a ringtone path to an android.resource URI of a raw resource named after its last two
     * segments. Example: "sounds/text/ding.mp3" gives the resource name "text_ding".
     */
    public static String getRingtoneUri(String path) {
        Context context = AppContextHolder.instance.getContext();
        String[] parts = path.split("/");
        int length = parts.length;
        if (length < 2) {
            // A path with fewer than two segments uses a fixed resource id instead of a lookup.
            return "android.resource://" + context.getPackageName() + "/2131951677";
        }
        String name = parts[length - 2] + "_" + parts[length - 1].split("\\.")[0];
        // getIdentifier returns 0 for a name with no raw resource, and that 0 then ends the URI.
        return new StringBuilder("android.resource://" + context.getPackageName()).append("/")
                .append(context.getResources().getIdentifier(name, "raw", context.getPackageName())).toString();
    }

    public static boolean hasFirstName() {
        String firstName = getUserFirstName();
        // A null or whitespace-only first name counts as absent.
        return firstName != null && !firstName.trim().isEmpty();
    }

    public static String getCallRingtoneUri() {
        AppleAuthManager prefsInstance = AppleAuthManager.getInstance();
        // Falls back to CALL_RINGTONE_1 when no call ringtone was saved.
        return getRingtoneUri(((SharedPreferences) prefsInstance.storage).getString("ring_tone_to_call", AppConstants.CALL_RINGTONE_1));
    }

    /**
     * Returns the normalized second number and repairs storage when the stored text differs from
     * it.
     */
    public static String getSecondNumber() {
        String string2 = AppleAuthManager.getInstance().getString2("second_number");
        String normalizeNumber = normalizeNumber(string2, getAccountId());
        // Example: a stored " +15551234567" normalizes to "+15551234567"; storeSecondNumber sees
        // the same normalized previous value and keeps the timestamp.
        if (!normalizeNumber.equals(string2)) {
            storeSecondNumber(normalizeNumber, true);
            // When normalization emptied the number, the readable label is cleared too so the two
            // stay consistent.
            if (normalizeNumber.isEmpty()) {
                AppleAuthManager.getInstance().putString2("second_number_readable", "");
            }
        }
        return normalizeNumber;
    }

    public static String getTextRingtoneUri() {
        AppleAuthManager prefsInstance = AppleAuthManager.getInstance();
        // Falls back to TEXT_RINGTONE_1 when no text ringtone was saved.
        return getRingtoneUri(((SharedPreferences) prefsInstance.storage).getString("ring_tone_to_text", AppConstants.TEXT_RINGTONE_1));
    }

    /**
     * Shows a connecting dialog only when a context is given, then requests the account summary;
     * the handler receives both the dialog and the continuation.
     */
    public static void showLoadingAndRun(Context context, Consumer continuation) {
        ProgressDialog loadingDialog;
        if (context != null) {
            loadingDialog = ServerSideApi.getLoadingDialog(context, R.string.server_connecting);
            AppDialogs.showStyledDialog(loadingDialog);
        } else {
            loadingDialog = null;
        }
        ServerSideApi.getAccountSummaryV2(new ServerResponseHandler(1, loadingDialog, continuation));
    }

    public static void saveUserToken(String userNumber, String userToken) {
        String storedCreatedTime = AppleAuthManager.getInstance().getString2("user_created_time");
        // The creation time is set only the first time a token is saved and kept on later saves.
        String createdTime = storedCreatedTime.equals("") ? app.callbacks.AppUtils.getCurrentDateTime(false) : storedCreatedTime;
        setUserNumber(userNumber);
        AppleAuthManager.getInstance().putString2("user_created_time", createdTime);
        AppleAuthManager.getInstance().putString2("user_token", userToken);
        // Notified after the number and token are stored, so ServerSideApi reads the new values.
        ServerSideApi.onUserTokenChanged();
    }

    /**
     * Falls back to the account id when no second number is stored; "" only when the account id is
     * null.
     */
    public static String getSelectedNumber() {
        String secondNumber = getSecondNumber();
        if (!secondNumber.isEmpty()) {
            return secondNumber;
        }
        String accountId = getAccountId();
        if (accountId != null) {
            return accountId;
        }
        return "";
    }

    /**
     * Records the number on ServerSideApi before sending hasUser, and wraps the listener in a
     * LoginResultCallback that receives the server's answer.
     */
    public static void checkUserAndLogin(Activity activity, String userNumber, JsonResultListener listener) {
        LoginResultCallback callback = new LoginResultCallback(listener, 0);
        ServerSideApi.setLoginNumber(userNumber);
        String deviceId = instance.getDeviceId();
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.NETWORK, AnalyticsEvent.hasUser, userNumber);
        ServerSideApi.apiService.hasUser("API_SECRET_PLACEHOLDER", "android", deviceId, userNumber)
                .enqueue(new app.dispatch3.ServerResponseHandler(false, "hasUser", callback));
    }

    public static void disableAutoReplyText() {
        AppleAuthManager.getInstance().putBoolean2("auto_reply_text_active", Boolean.FALSE);
    }

    public static void enableVoicemailSwitch() {
        AppleAuthManager.getInstance().putBoolean2("voice_mail_switch_active", Boolean.TRUE);
    }

    public static double getSharingCredit() {
        // Missing credit reads as 0.0; saveAccountSettings stores it from "sharing_credits".
        Double d = (Double) AppleAuthManager.getInstance().getObject("sharing_credit", Double.class, null);
        if (d == null) {
            return 0.0;
        }
        return d;
    }

    /**
     * Prefers the request's own text and falls back to its data subscription's phone; null when
     * neither is a non-empty string or the DAO is null.
     */
    public static String extractNumberFromCache(SolneToDao dao) {
        if (dao == null) {
            return null;
        }
        String text = (String) dao.text;
        if (text != null && !text.isEmpty()) {
            return text;
        }
        DataSub dataSub = (DataSub) dao.dataSub;
        if (dataSub != null) {
            String phone = dataSub.phone;
            if (phone != null && !phone.isEmpty()) {
                return dataSub.phone;
            }
        }
        return null;
    }

    /**
     * Returns the list store, creating it from the application context when no instance exists;
     * still null when no context is available yet.
     */
    public static EsimListDataStoreManager getEsimListManager() {
        EsimListDataStoreManager manager = EsimListDataStoreManager.instance;
        if (manager != null) {
            return manager;
        }
        AppContextHolder holder = AppContextHolder.instance;
        Context context;
        if (holder != null) {
            context = holder.getContext();
        } else {
            context = null;
        }
        if (context != null) {
            // The returned instance is ignored; the static instance read below is what callers
            // get.
            EsimListDataStoreManager.getInstance(context.getApplicationContext());
        }
        return EsimListDataStoreManager.instance;
    }

    public static boolean isStopRenew() {
        // Only the exact string "yes" counts as stopping renewal.
        return AppleAuthManager.getInstance().getString2("account_stop_renew").equals("yes");
    }

    public static void saveAccounts(JSONArray payload) {
        // A null payload is stored as "[]" so getAccountCount reads zero instead of failing.
        String accounts = payload == null ? "[]" : payload.toString();
        AppleAuthManager.getInstance().putString2("account_accounts", accounts);
    }

    /**
     * Requests the user settings: throttled, then guarded by credential and account checks, each
     * failure reported to the consumer through the ResultConsumer before returning.
     */
    public static void fetchUserSettings(Consumer consumer) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastSuccessMs = AppleAuthManager.getInstance().getLong2("user_settings_v2_last_success_ms");
        // Skip the request if settings were loaded within the last two minutes
        if (lastSuccessMs > 0L && currentTimeMillis - lastSuccessMs < 120000L) {
            // Skipping tells the consumer FALSE, so a throttled caller can tell it got no fresh
            // data.
            if (consumer != null) {
                consumer.accept(Boolean.FALSE);
            }
            return;
        }
        // Wraps the caller's consumer; both the early failures below and the server response reach
        // it.
        ResultConsumer resultConsumer = new ResultConsumer(consumer, 0);
        AnalyticsLogger apiAnalytics = ServerSideApi.analytics;
        // A temp account skips the credential check, so it can request settings before it has a
        // token.
        if (!isUsingTempAccount() && isMissingCredentials()) {
            resultConsumer.accept(ApiResult.withResult("empty_credentials", null));
            return;
        }
        String accountId = getAccountId();
        // getSelectedNumber falls back to the account id, so this value carries the account id
        // when no second number is stored.
        String secondNumber = getSelectedNumber();
        boolean hasAccountId = accountId != null && !accountId.isEmpty();
        boolean noSecondNumber = secondNumber.isEmpty();
        // With neither an account id nor a selected number the request cannot name an account, so
        // "missing_account_selector" is reported.
        if (!hasAccountId && noSecondNumber) {
            resultConsumer.accept(ApiResult.withResult("missing_account_selector", null));
            return;
        }
        String deviceId = instance.getDeviceId();
        String userToken = getUserToken();
        String userNumber = getUserNumber();
        // A fresh UUID per request goes into both the request log line and the request.
        String requestId = UUID.randomUUID().toString();
        if (!hasAccountId) {
            accountId = "";
        }
        if (hasAccountId && noSecondNumber) {
            secondNumber = "";
        }
        // The log line lists the request fields in the same order they are sent.
        StringBuilder builder = new StringBuilder("userSettingsV2 - Header: DEFERRED_AUTHORIZATION=, Request: deviceID=")
                .append(deviceId).append(", userNumber=").append(userNumber).append(", accountId=");
        builder.append(accountId).append(", secondNumber=").append(secondNumber).append(", requestId=");
        RequestLog.appendAndLog(builder, requestId);
        ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.NETWORK, AnalyticsEvent.callEnqueue, "user_settings_v2");
        ServerSideApi.apiService.getSettings("", requestId, "API_SECRET_PLACEHOLDER",
                "android", deviceId, userToken, userNumber, accountId, secondNumber).enqueue(new SettingsResponseCallback(resultConsumer));
    }

    public static int getSubmitFormFailedCount() {
        return AppleAuthManager.getInstance().getInt2("submit_form_failed_count");
    }

    /**
     * Stores the amount and also the time of the update, so readers can tell how old the balance
     * is.
     */
    public static void saveAccountBalance(double amount) {
        AppleAuthManager.getInstance().putSerializable("account_balance", amount, Double.class);
        AppleAuthManager.getInstance().putLong2("last_account_balance_update_time", System.currentTimeMillis());
    }

    /**
     * Linear search returning the first option whose key equals the given one; a null list, a null
     * or empty key, or no match gives null, and null entries are skipped.
     */
    public static ProductOption findItemByKey(String key, ArrayList items) {
        if (items != null && key != null && !key.isEmpty()) {
            int size = items.size();
            int i = 0;
            while (i < size) {
                Object item = items.get(i);
                i++;
                ProductOption option = (ProductOption) item;
                if (option != null && key.equals(option.key)) {
                    return option;
                }
            }
        }
        return null;
    }

    /**
     * Same guards and request layout as fetchUserSettings but without the two-minute throttle;
     * results go to the TeamCallback through a ResponseConsumer.
     */
    public static void fetchUserTeam(TeamCallback callback) {
        ResponseConsumer resultConsumer = new ResponseConsumer(callback, 1);
        AnalyticsLogger apiAnalytics = ServerSideApi.analytics;
        if (!isUsingTempAccount() && isMissingCredentials()) {
            resultConsumer.accept(ApiResult.withResult("empty_credentials", null));
            return;
        }
        String accountId = getAccountId();
        String secondNumber = getSelectedNumber();
        boolean hasAccountId = accountId != null && !accountId.isEmpty();
        boolean noSecondNumber = secondNumber.isEmpty();
        if (!hasAccountId && noSecondNumber) {
            resultConsumer.accept(ApiResult.withResult("missing_account_selector", null));
            return;
        }
        String deviceId = instance.getDeviceId();
        String userToken = getUserToken();
        String userNumber = getUserNumber();
        String requestId = UUID.randomUUID().toString();
        if (!hasAccountId) {
            accountId = "";
        }
        if (hasAccountId && noSecondNumber) {
            secondNumber = "";
        }
        StringBuilder builder = new StringBuilder("userTeamV2 - Header: DEFERRED_AUTHORIZATION=, Request: deviceID=")
                .append(deviceId).append(", userNumber=").append(userNumber).append(", accountId=");
        builder.append(accountId).append(", secondNumber=").append(secondNumber).append(", requestId=");
        RequestLog.appendAndLog(builder, requestId);
        ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.NETWORK, AnalyticsEvent.callEnqueue, "user_team_v2");
        ServerSideApi.apiService.getTeam("", requestId, "API_SECRET_PLACEHOLDER",
                "android", deviceId, userToken, userNumber, accountId, secondNumber).enqueue(new TeamResponseCallback(resultConsumer));
    }

    public static ContactType getTempUserType() {
        // Null when no temporary type was stored.
        return (ContactType) AppleAuthManager.getInstance().getObject("temp_user_type", ContactType.class, null);
    }

    public static void setRequiredVerifyNumber(String requiredNumber) {
        AppleAuthManager.getInstance().putString2("account_required_verify_number", requiredNumber);
    }

    public static double getAccountBalance() {
        // 0.0 until saveAccountBalance has run.
        return (Double) AppleAuthManager.getInstance().getObject("account_balance", Double.class, 0.0);
    }

    /**
     * Uses only the stored user country, while getRoutingTier also uses the address country and
     * the "VPN" marker.
     */
    public static int getUserCountryTier() {
        if (AppConstants.USER_TIER_1_COUNTRIES.contains(getUserCountry())) {
            return 1;
        }
        if (AppConstants.USER_TIER_2_COUNTRIES.contains(getUserCountry())) {
            return 2;
        }
        return 3;
    }

    /**
     * Copies one account's settings into storage: plain values as given, flags derived from their
     * text, and the add-on and application statuses via the helpers at the end.
     */
    public static void saveAccountSettings(JSONObject settings) {
        String greeting = settings.optString("greeting");
        String greetingLength = settings.optString("greeting_length");
        String autoReplyCall = settings.optString("auto_reply_call");
        String autoReplyText = settings.optString("auto_reply_text");
        String voiceMail = settings.optString("voice_mail");
        String voiceMailText = settings.optString("voice_mail_text");
        String voiceMailUrl = settings.optString("voice_mail_url");
        String voiceMailLength = settings.optString("voice_mail_length");
        String timeZone = settings.optString("time_zone");
        // Only the exact string "yes" enables international calls; the same rule applies to
        // mms_enabled and call_forwarding.
        boolean internationalEnabled = settings.optString("international_enabled").equals("yes");
        double internationalCredits = settings.optDouble("international_credits", 0.0);
        Double internationalCreditsValue = internationalCredits;
        Double sharingCredits = settings.optDouble("sharing_credits", 0.0);
        int sharingCreditsText = settings.optInt("sharing_credits_text");
        int sharingCreditsCall = settings.optInt("sharing_credits_call");
        Double referralRewards = settings.optDouble("referral_rewards", 0.0);
        boolean mmsEnabled = settings.optString("mms_enabled", "").equals("yes");
        // Transcription counts as enabled only for "unlimited".
        boolean voicemailTranscription = settings.optString("voicemail_transcription", "").equals("unlimited");
        // Any value other than "none", including a missing field read as "", stores call recording
        // as enabled.
        boolean callRecording = !settings.optString("call_recording", "").equals("none");
        String mmsPlan = settings.optString("mms_plan", "");
        String verifyCodeNumber = settings.optString("verify_code_number", "");
        String verifyCodePlan = settings.optString("verify_code_plan", "");
        String adsMode = settings.optString("ads_mode", "optimized");
        boolean callForwarding = settings.optString("call_forwarding").equals("yes");
        String virtualReceptionist = settings.optString("virtual_receptionist");
        // The receptionist counts as available for either "yes" or "unlimited".
        boolean virtualReceptionistAvailable = virtualReceptionist.equals("yes") || virtualReceptionist.equals("unlimited");
        int voicemailWaitingSeconds = settings.optInt("voice_mail_waiting_seconds", 30);
        String importStatus = settings.optString("import_status", "none");
        Locale locale = Locale.ROOT;
        // A missing status defaults to "none" and an empty one becomes "none" too; the text is
        // uppercased, for example "approved" to "APPROVED", before a_2.E turns it into an int.
        int importStatusValue = com.google.android.gms.internal.ads.a_2.E((importStatus.isEmpty() ? "none" : importStatus).toUpperCase(locale));
        String importReason = settings.optString("import_reason");
        String foreignStatus = settings.optString("foreign_status", "none");
        int foreignStatusValue = com.google.android.gms.internal.ads.a_2.E((foreignStatus.isEmpty() ? "none" : foreignStatus).toUpperCase(locale));
        String foreignReason = settings.optString("foreign_reason");
        int a2pStatusValue;
        // 0 marks an absent a2p_status so the A2P application status is left untouched below.
        if (!settings.has("a2p_status")) {
            a2pStatusValue = 0;
        } else {
            String a2pStatus = settings.optString("a2p_status", "none");
            a2pStatusValue = com.google.android.gms.internal.ads.a_2.E((!a2pStatus.isEmpty() ? a2pStatus : "none").toUpperCase(locale));
        }
        // null marks an absent reason, and only a present one overwrites the stored A2P reason.
        String a2pReason = !settings.has("a2p_reason") ? null : settings.optString("a2p_reason");
        String callerInfoStatus = settings.optString("caller_info_status");
        String callerInfoApplicationStatus = settings.optString("caller_info_application_status");
        // Missing or JSON-null greeting text leaves the stored value as it was.
        if (settings.has("greeting_text") && !settings.isNull("greeting_text")) {
            String greetingText = settings.optString("greeting_text", "");
            AppleAuthManager.getInstance().putString2("greeting_text", greetingText != null ? greetingText : "");
        }
        if (settings.has("voice_mail_content_language") && !settings.isNull("voice_mail_content_language")) {
            String contentLanguage = settings.optString("voice_mail_content_language", "");
            AppleAuthManager.getInstance().putString2("voice_mail_content_language", contentLanguage == null ? "" : contentLanguage);
        }
        AppleAuthManager.getInstance().putString2("timezone", timeZone);
        AppleAuthManager.getInstance().putBoolean2("addon_mms_enabled", mmsEnabled);
        AppleAuthManager.getInstance().putObject(mmsPlan, "addon_mms_plan");
        AppleAuthManager.getInstance().putBoolean2("voicemail_to_text_enabled", voicemailTranscription);
        AppleAuthManager.getInstance().putBoolean2("call_recording_enabled", callRecording);
        // The add-on number and plan are written as objects under the keys their getters read
        // back.
        AppleAuthManager.getInstance().putObject(verifyCodeNumber, "addon_verification_code_number");
        saveVerifyCodeState();
        AppleAuthManager.getInstance().putObject(verifyCodePlan, "addon_verification_code_plan");
        saveVerifyCodeState();
        AppleAuthManager.getInstance().putString2("greeting_file_url", greeting);
        AppleAuthManager.getInstance().putString2("auto_reply_message_to_call", autoReplyCall);
        AppleAuthManager.getInstance().putString2("auto_reply_message_to_text", autoReplyText);
        // ads_mode, uppercased, must name an AdsProviderConfig constant ("optimized" becomes
        // OPTIMIZED). Any other value is stored as OPTIMIZED.
        AdsProviderConfig adsProviderConfig;
        // Example: "facebook" becomes FACEBOOK; an unknown name such as "other" falls back to
        // OPTIMIZED.
        try {
            adsProviderConfig = AdsProviderConfig.valueOf(adsMode.toUpperCase(locale));
        } catch (IllegalArgumentException e) {
            adsProviderConfig = AdsProviderConfig.OPTIMIZED;
        }
        AppleAuthManager.getInstance().putObject(adsProviderConfig, "ads_provider_config");
        // An audio URL wins over a text message, which wins over none. Example: both present gives
        // "Audio", text only gives "Text", neither gives "None".
        String textMessageType = !voiceMailText.isEmpty() ? "Text" : "None";
        String voicemailMessageType = !voiceMailUrl.isEmpty() ? "Audio" : textMessageType;
        AppleAuthManager.getInstance().putString2("voicemail_message_type", voicemailMessageType);
        AppleAuthManager.getInstance().putString2("voicemail_audio_url", voiceMailUrl);
        AppleAuthManager.getInstance().putString2("voicemail_text_message", voiceMailText);
        AppleAuthManager.getInstance().putString2("voicemail_audio_length", voiceMailLength);
        // An empty message or the literal text "null" turns the auto-reply off and clears its
        // stored message.
        if (!autoReplyCall.equals("") && !autoReplyCall.equals("null")) {
            AppleAuthManager.getInstance().putBoolean2("auto_reply_call_active", Boolean.TRUE);
        } else {
            AppleAuthManager.getInstance().putBoolean2("auto_reply_call_active", Boolean.FALSE);
            AppleAuthManager.getInstance().putString2("auto_reply_message_to_call", "");
        }
        if (!autoReplyText.equals("") && !autoReplyText.equals("null")) {
            AppleAuthManager.getInstance().putBoolean2("auto_reply_text_active", Boolean.TRUE);
        } else {
            disableAutoReplyText();
            AppleAuthManager.getInstance().putString2("auto_reply_message_to_text", "");
        }
        if (!greeting.equals("") && !greeting.equals("null")) {
            AppleAuthManager.getInstance().putBoolean2("has_greeting", Boolean.TRUE);
        } else {
            AppleAuthManager.getInstance().putBoolean2("has_greeting", Boolean.FALSE);
            AppleAuthManager.getInstance().putString2("greeting_file_url", "");
        }
        // A missing greeting length marks the greeting absent even when a greeting URL was stored
        // above; the URL itself stays.
        if (!greetingLength.equals("")) {
            AppleAuthManager.getInstance().putString2("greeting_file_length", greetingLength);
        } else {
            AppleAuthManager.getInstance().putBoolean2("has_greeting", Boolean.FALSE);
        }
        if (voiceMail.equals("yes")) {
            enableVoicemailSwitch();
        } else {
            AppleAuthManager.getInstance().putBoolean2("voice_mail_switch_active", Boolean.FALSE);
        }
        AppleAuthManager.getInstance().putBoolean2("international_enabled", internationalEnabled);
        // The credit flag is set only for a strictly positive amount, so 0.0 or a missing value
        // stores false.
        AppleAuthManager.getInstance().putBoolean2("has_international_credit", internationalCredits > 0.0);
        AppleAuthManager.getInstance().putObject(internationalCreditsValue, "international_credits");
        AppleAuthManager.getInstance().putObject(sharingCredits, "sharing_credit");
        AppleAuthManager.getInstance().putObject(sharingCreditsText, "sharing_credits_text");
        AppleAuthManager.getInstance().putObject(sharingCreditsCall, "sharing_credits_call");
        AppleAuthManager.getInstance().putObject(referralRewards, "referral_reward");
        AppleAuthManager.getInstance().putBoolean2("is_call_forwarding_available", callForwarding);
        AppleAuthManager.getInstance().putBoolean2("is_virtual_receptionist_available", virtualReceptionistAvailable);
        AppleAuthManager.getInstance().putInt2(voicemailWaitingSeconds, "voicemail_waiting_seconds");
        AppleAuthManager.getInstance().putString2("caller_info_status", callerInfoStatus);
        AppleAuthManager.getInstance().putString2("caller_info_application_status", callerInfoApplicationStatus);
        // Import and foreign statuses and reasons are always written, while the A2P ones below
        // change only when their keys were in the payload.
        setApplicationStatus(NumberType.IMPORT, importStatusValue);
        setRejectedReason(NumberType.IMPORT, importReason);
        setApplicationStatus(NumberType.FOREIGN, foreignStatusValue);
        setRejectedReason(NumberType.FOREIGN, foreignReason);
        if (a2pStatusValue != 0) {
            setApplicationStatus(NumberType.A2P, a2pStatusValue);
        }
        if (a2pReason != null) {
            setRejectedReason(NumberType.A2P, a2pReason);
        }
    }

    public static String getAccountId() {
        return AppleAuthManager.getInstance().getString2("account_id");
    }

    public static String getUserCountry() {
        return AppleAuthManager.getInstance().getString2("user_country");
    }

    public static void setVerifyMethod(String verifyMethod) {
        // "" is stored as "none" so getVerifyMethod reads a fixed value.
        String method = verifyMethod.equals("") ? "none" : verifyMethod;
        AppleAuthManager.getInstance().putString2("account_verify_method", method);
    }

    public static String getAccountPlan() {
        return AppleAuthManager.getInstance().getString2("account_plan");
    }

    /**
     * Stores the flag as given, so clearAccountFields or a new unverified account resets it.
     */
    public static void markVerifySmsDone(boolean done) {
        // Writes only when the stored flag differs, avoiding a storage write when nothing changes.
        if (AppleAuthManager.getInstance().getBoolean2("account_verify_sms_done") == done) {
            return;
        }
        AppleAuthManager.getInstance().putBoolean2("account_verify_sms_done", done);
    }

    public static String getAccountCountryCode() {
        // Derived from the plan's two-letter prefix, "US" otherwise.
        return getCountryCodeFromPlan(getAccountPlan());
    }

    public static String getUserFirstName() {
        return AppleAuthManager.getInstance().getString2("user_first_name");
    }

    public static void setAddressCountry(String country) {
        // Stores the raw value and also sets it as the analytics user property; only the event
        // label replaces null or "" with "(empty)".
        AppleAuthManager.getInstance().putString2("address_country", country);
        AnalyticsLogger.getInstance().setUserProperty("address_country", country);
        String countryLabel = country == null || country.isEmpty() ? "(empty)" : country;
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        AnalyticsEvent serverResponse = AnalyticsEvent.serverResponse;
        String label = "address_country:".concat(countryLabel);
        logger.logEventWithLabel(AnalyticsComponent.USER_INFO, serverResponse, label);
    }

    public static MobileNumber.Type getAccountNumberType() {
        // Derived from the plan text each time; see getNumberTypeFromPlan for the order of checks.
        return getNumberTypeFromPlan(getAccountPlan());
    }

    public static String getUserLastName() {
        return AppleAuthManager.getInstance().getString2("user_last_name");
    }

    public static void setRejectedReason(NumberType numberType, String reason) {
        // One key per number type, for example "application_rejected_reason_FOREIGN".
        AppleAuthManager.getInstance().putString2("application_rejected_reason_" + numberType.name(), reason);
    }

    /**
     * Maps the account plan to a product id. Examples: "free_ads" gives the freeAds constant,
     * "gb_mobile" and "x_promotion" are used as is, "tollfree_monthly" becomes
     * "tollfree_number_monthly", and "monthly" becomes "phone_number_monthly".
     */
    public static PhoneNumberProduct getPhoneNumberSpec() {
        String plan = getAccountPlan();
        if (plan.equals("free_ads")) {
            return PhoneNumberProduct.freeAds;
        }
        if (plan.split("_")[0].length() == 2) {
            return new PhoneNumberProduct(plan, null);
        }
        if (plan.contains("_promotion")) {
            return new PhoneNumberProduct(plan, null);
        }
        if (plan.contains("tollfree_")) {
            String replace = plan.replace("tollfree_", "");
            return new PhoneNumberProduct("tollfree_number_" + replace, null);
        }
        return new PhoneNumberProduct("phone_number_".concat(plan), null);
    }

    public static String getUserName() {
        return AppleAuthManager.getInstance().getString2("user_name");
    }

    public static void setApplicationStatus(NumberType numberType, int status) {
        // Stored as text via a_2.A; getApplicationStatus reads it back through a_2.E.
        AppleAuthManager.getInstance().putString2("application_status_" + numberType.name(),
                com.google.android.gms.internal.ads.a_2.A(status));
    }

    public static String getRequiredVerifyNumber() {
        return AppleAuthManager.getInstance().getString2("account_required_verify_number");
    }

    public static String getUserNumber() {
        return AppleAuthManager.getInstance().getString2("user_number");
    }

    public static void setHasVerifyCodeNumbers(boolean hasVerifyCodeNumbers) {
        AppleAuthManager.getInstance().putBoolean2("has_verify_code_numbers", hasVerifyCodeNumbers);
    }

    public static String getAccountStatus() {
        return AppleAuthManager.getInstance().getString2("account_status");
    }

    public static String getUserPictureUrl() {
        return AppleAuthManager.getInstance().getString2("user_picture_url");
    }

    public static void setMainWebsite(String mainWebsite) {
        AppleAuthManager.getInstance().putString2("main_website", mainWebsite);
    }

    public static String getUserToken() {
        return AppleAuthManager.getInstance().getString2("user_token");
    }

    public static void setNewNumber(String number) {
        AppleAuthManager.getInstance().putString2("new_number", number);
    }

    public final boolean isUsingDemoAccount() {
        // Checks both the user number and the stored email, since either can hold the demo login.
        String userNumber = getUserNumber();
        String userEmail = getUserEmail();
        return isDemoAccount(userNumber) || isDemoAccount(userEmail);
    }

    /**
     * Free or trial users, and users with neither a plan nor a second number, may change their
     * type at any time and have it sent to analytics; others only get a first type stored, without
     * analytics.
     */
    public final void setUserType(ContactType contactType) {
        if (getAccountPlan().isEmpty() && getSecondNumber().isEmpty() || isFreeOrTrialPlan()) {
            AppleAuthManager.getInstance().putString2("user_type", contactType.capitalize());
            AnalyticsLogger.getInstance().setUserProperty("user_type", contactType.capitalize());
            return;
        }
        if (getUserType() == ContactType.NONE) {
            AppleAuthManager.getInstance().putString2("user_type", contactType.capitalize());
        }
    }

    /** Whether the account has any eSIM, as known from the cached eSIM list. */
    public static boolean hasEsim() {
        // Reads only the cached list, with no network request, and gives false when the store
        // cannot be created yet.
        EsimListDataStoreManager manager = getEsimListManager();
        return manager != null && !manager.loadCachedProducts(EsimListDataStoreManager.buildCacheKey()).isEmpty();
    }

    /**
     * A member of someone else's team: a team plan whose last known admin check (TeamNumber
     * "user_is_admin" / "user_is_not_admin") said not admin.
     */
    public final boolean isTeamMember() {
        return getAccountPlan().contains("team")
                && !AppleAuthManager.getPrefsInstance().getBoolean2("is_team_number_admin");
    }

    /**
     * Searches the cached eSIM list for the first subscription whose key equals the given one;
     * null for a missing store, a null or empty key, or no match.
     */
    public final DataSub findMatchingAccount(String key) {
        EsimListDataStoreManager manager = getEsimListManager();
        if (manager != null && key != null && !key.isEmpty()) {
            ArrayList cachedProducts = manager.loadCachedProducts(EsimListDataStoreManager.buildCacheKey());
            int size = cachedProducts.size();
            int i = 0;
            while (i < size) {
                Object item = cachedProducts.get(i);
                i++;
                DataSub dataSub = (DataSub) item;
                if (dataSub != null && key.equals(dataSub.key)) {
                    return dataSub;
                }
            }
        }
        return null;
    }

    /**
     * Logs an SMS failure for non-test numbers and, in the "send" phase, remembers it so
     * onDeliveryStatus can skip the delivery report for the same message.
     */
    public final void logSmsAttemptFailed(AnalyticsComponent component, String number, String reason, String phase,
            String contentType, String serverCode, String status, Long attemptId) {
        if (number != null && !number.isEmpty() && !AppHelpers.containsEquivalentContact(number, AppConstants.getTestNumberList())) {
            if ("send".equals(phase)) {
                long currentTimeMillis = System.currentTimeMillis();
                // Expired entries are removed before adding, so the maps do not grow with old
                // attempts.
                pruneSmsAttempts(currentTimeMillis);
                // A positive attempt id is the precise match; otherwise the number and content
                // type form the key, so two failed texts to one number in the window share a
                // single entry.
                if (attemptId != null && attemptId > 0L) {
                    smsAttemptsById.put(attemptId, currentTimeMillis);
                } else if (!number.isEmpty()) {
                    String key = number + "|" + contentType;
                    Long sentAt = currentTimeMillis;
                    smsAttemptsByKey.put(key, sentAt);
                }
            }
            // Example label: "reason=timeout|phase=send|content_type=text|status=failed";
            // server_code and status are added only when non-empty.
            StringBuilder builder = new StringBuilder("reason=").append(reason).append("|phase=").append(phase)
                    .append("|content_type=");
            builder.append(contentType);
            if (serverCode != null && !serverCode.isEmpty()) {
                builder.append("|server_code=");
                builder.append(serverCode);
            }
            if (status != null && !status.isEmpty()) {
                builder.append("|status=");
                builder.append(status);
            }
            AnalyticsEvent smsAttemptFailed = AnalyticsEvent.smsAttemptFailed;
            String label = builder.toString();
            analytics.logEventWithLabel(component, smsAttemptFailed, label);
        }
    }

    /**
     * Delegates to the list store; without a store the callback gets
     * "esim_list_manager_not_initialized" at once and nothing is requested.
     */
    public final void fetchEsimList(String number, String productsPlan, EsimCallback callback, boolean useCache) {
        EsimListDataStoreManager manager = getEsimListManager();
        if (manager == null) {
            callback.onError("esim_list_manager_not_initialized", null);
            return;
        }
        manager.loadEsimList(number, productsPlan, callback, useCache);
    }

    /**
     * Reports a failed outgoing message unless the failure was already reported when it was sent.
     */
    public final void onDeliveryStatus(String direction, String status, String number, String mediaUrl, String mimeType, long messageId) {
        // Only outbound messages with status "failed" or "blocked_low_credits" are considered;
        // every other report is ignored.
        if ("out".equals(direction)) {
            if ("failed".equals(status) || "blocked_low_credits".equals(status)) {
                // Media with an "image/" MIME type is "image", other media is "document", and no
                // media is "text", matching the content types used when the send failure was
                // keyed.
                String contentType = mediaUrl != null && !mediaUrl.isEmpty()
                        ? mimeType != null && mimeType.startsWith("image/") ? "image" : "document"
                        : "text";
                long currentTimeMillis = System.currentTimeMillis();
                pruneSmsAttempts(currentTimeMillis);
                // An entry for this message id means the failure was already logged at send time,
                // so it is removed and nothing more is logged.
                if (messageId > 0L) {
                    Long key = messageId;
                    if (smsAttemptsById.containsKey(key)) {
                        smsAttemptsById.remove(Long.valueOf(messageId));
                        return;
                    }
                }
                if (number != null && !number.isEmpty()) {
                    String key = number + "|" + contentType;
                    Long sentAt = (Long) smsAttemptsByKey.get(key);
                    // The key match counts only within 600000 ms, ten minutes. Example: a send
                    // failure logged at t and a delivery failure at t + 5 minutes is skipped; at t
                    // + 11 minutes it is logged.
                    if (sentAt != null && currentTimeMillis - sentAt <= 600000L) {
                        smsAttemptsByKey.remove(key);
                        return;
                    }
                }
                String reason = !"blocked_low_credits".equals(status) ? "delivery_failed" : "blocked_low_credits";
                // Passes phase "delivery" and no attempt id, so logSmsAttemptFailed logs the event
                // without recording a new send entry.
                logSmsAttemptFailed(AnalyticsComponent.SYNC_TEXT_MESSAGES_TASK, number, reason, "delivery", contentType, null, status, null);
            }
        }
    }

    /**
     * Prefers the stored device id, seeds it from the stored advertising id on first use, and
     * stores whatever it settles on so later calls agree.
     */
    public final String getDeviceId() {
        if ((deviceId = AppleAuthManager.getInstance().getString2("device_id")).isEmpty()) {
            deviceId = AppleAuthManager.getInstance().getString2("advertising_id");
            AppleAuthManager.getInstance().putString2("device_id", deviceId);
        }
        // Fall back to a random id when no usable advertising id exists
        if (deviceId.isEmpty() || deviceId.equals("00000000-0000-0000-0000-000000000000")) {
            deviceId = UUID.randomUUID().toString();
            AppleAuthManager.getInstance().putString2("device_id", deviceId);
        }
        Log.d("asdf", deviceId);
        return deviceId;
    }

    public final boolean isFreeOrTrial() {
        // Free plan (free_ads or a keep/trial plan) or the stored trial-period flag;
        // isFreeOrTrialPlan computes the same value.
        return isFreePlan() || isInTrialPeriod();
    }

    public final boolean isSameUserEmail() {
        // True when the user number equals the stored email, meaning the account signs in with its
        // email.
        return getUserNumber().equals(getUserEmail());
    }

    /**
     * Loads the free-user ad info of one kind from the cache, refreshing it from the server
     * through PayloadHandler when the cache is older than its validity.
     */
    public final void fetchFreeUserAdInfo(Context context, int adInfoType, boolean forceRefresh, ArrayResponseListener continuation) {
        String cacheKey;
        // Kind 1 is the check-in reward list; any other kind uses the ad-unit list.
        if (adInfoType == 1) {
            cacheKey = "free_user_ad_info_reward_list";
        } else {
            cacheKey = "free_user_ad_info_ad_units";
        }
        // A forced refresh queues a SyncContactsRequest of kind 4 for both keys, whatever kind was
        // asked for.
        if (forceRefresh) {
            if (CacheManager.instance != null) {
                CacheManager.instance.executor.execute(new SyncContactsRequest("free_user_ad_info_reward_list", 4));
            }
            if (CacheManager.instance != null) {
                CacheManager.instance.executor.execute(new SyncContactsRequest("free_user_ad_info_ad_units", 4));
            }
        }
        long cacheValidityMs;
        // Reward lists stay valid for 60 s in test mode and 1800000 ms (30 minutes) otherwise; ad
        // units stay valid for 259200000 ms (three days).
        if (adInfoType == 1) {
            if (AppConstants.isTestMode) {
                cacheValidityMs = 60000L;
            } else {
                cacheValidityMs = 1800000L;
            }
        } else {
            cacheValidityMs = 259200000L;
        }
        // The log names kind 1 and kind 2; any other kind logs "null" even though it reads the
        // ad-unit key.
        logMessage(new StringBuilder("getFreeUserAdInfo() adInfoType=")
                .append(adInfoType != 1 ? adInfoType != 2 ? "null" : "AD_UNIT_LIST" : "CHECK_IN_REWARD_LIST").append(", cacheKey=")
                .append(cacheKey).append(", cacheValidityMs=").append(cacheValidityMs).toString());
        CacheManager.getAsync(cacheKey, cacheValidityMs, new PayloadHandler(this, continuation, context, adInfoType));
    }

    public final boolean isFreeOrTrialPlan() {
        return isFreePlan() || isInTrialPeriod();
    }

    /** A free-plan balance is kept in points (see updateBalance). */
    public final boolean isPointsUser() {
        return isFreePlan();
    }

    public final boolean isFreePlan() {
        String plan = getAccountPlan();
        // free_ads or any plan CurrentPlan.isKeepOrTrial accepts counts as free.
        return plan.equals("free_ads") || CurrentPlan.isKeepOrTrial(plan);
    }

    /**
     * Reads "account_balance" from a payload, converts it to the stored unit, saves it and returns
     * it; a missing or non-numeric value returns the stored balance unchanged.
     */
    public final double updateBalance(JSONObject payload) {
        if (payload != null && payload.has("account_balance")) {
            double optDouble = payload.optDouble("account_balance", Double.NaN);
            if (Double.isNaN(optDouble)) {
                return getAccountBalance();
            }
            String currencyUnit = payload.optString("currency_unit", "USD");
            // Free-plan balances go through FeatureUtils.percentIfPresent with the currency unit;
            // other plans divide a points amount by 100, so 250 points become 2.5.
            if (isFreePlan()) {
                optDouble = FeatureUtils.percentIfPresent(optDouble, currencyUnit);
            } else if (AppUtils.isPointsUnit(currencyUnit)) {
                optDouble /= 100.0;
            }
            saveAccountBalance(optDouble);
            return optDouble;
        }
        return getAccountBalance();
    }

    /**
     * Writes one account object from the server into storage, including its plan, status, second
     * number and lines; saveUserProfile calls it for the first account in the list.
     */
    public final void persistAccountFields(JSONObject payload) {
        String accountId = payload.optString("account_id");
        String subscriptionId = payload.optString("account_subscription_id");
        String plan = payload.optString("account_plan");
        String status = payload.optString("account_status");
        String paymentMethod = payload.optString("account_payment_method");
        String phoneNumber = payload.optString("account_phone_number");
        String phoneNumberReadable = payload.optString("account_phone_number_readable");
        String stopRenew = payload.optString("account_stop_renew");
        String nextBillTime = payload.optString("account_next_bill_time");
        String nickname = payload.optString("account_nickname");
        String inTrialPeriod = payload.optString("account_in_trial_period");
        String verifyMethod = payload.optString("account_verify_method");
        boolean verifySmsDone = payload.optString("account_verify_sms_done").equals("yes");
        String requiredVerifyNumber = payload.optString("account_required_verify_number");
        boolean blocked = payload.optString("account_is_blocked").equals("yes");
        boolean inTrial = inTrialPeriod.equals("yes");
        String createdTime = payload.optString("account_created_time");
        String phoneNumberSid = payload.optString("account_phone_number_sid");
        String phoneNumberProvider = payload.optString("account_phone_number_provider");
        String trialEndTime = payload.optString("account_trial_end_time");
        String needShakenStir = payload.optString("account_need_shaken_stir");
        String businessProfileStatus = payload.optString("account_business_profile_status");
        String numberStatus = payload.optString("account_number_status");
        boolean hasLinesField = payload.has("lines");
        ArrayList noLines = null;
        ArrayList lines;
        // lines stays null when the payload has no "lines" key, which is different from an empty
        // list: only a non-empty list takes over choosing the second number.
        if (!hasLinesField) {
            lines = null;
        } else {
            lines = AccountNumberStore.parseLines(payload.optJSONArray("lines"));
        }
        AppleAuthManager.getInstance().putString2("account_id", accountId);
        AnalyticsLogger.getInstance().setFirebaseAnalytics(FirebaseAnalytics.getInstance(AppContextHolder.instance.getContext()));
        AnalyticsLogger.getInstance().setUserProperty("account_id", accountId);
        AppleAuthManager.getInstance().putString2("account_subscription_id", subscriptionId);
        // A free account takes the plan of its first usable line
        if ("free_ads".equals(plan) && lines != null) {
            ArrayList sortedLines = new ArrayList<>(lines);
            // Lines are sorted with SortComparator(26) first, so the plan comes from the first
            // usable line in that order.
            sortedLines.sort(new SortComparator(26));
            int size = sortedLines.size();
            int i = 0;
            while (i < size) {
                Object item = sortedLines.get(i);
                i++;
                AccountNumber line = (AccountNumber) item;
                int accessLevel = line.getAccessLevel();
                String linePlan = line.plan;
                // A line is usable with a non-empty plan and an access level other than 0 or 3.
                // Example: lines with levels 0 and 2 give the level-2 line's plan.
                if (!linePlan.isEmpty() && accessLevel != 0 && accessLevel != 3) {
                    plan = linePlan;
                    break;
                }
            }
        }
        AppleAuthManager.getInstance().putString2("account_plan", plan);
        AnalyticsLogger.getInstance().setUserProperty("account_plan", plan);
        // Runs after the new plan is stored, so isFreePlan judges the plan just written.
        if (!isFreePlan()) {
            AdWaterfallManager.runOnMainThreadIfReady();
        }
        AppleAuthManager.getInstance().putString2("account_status", status);
        AnalyticsLogger.getInstance().setUserProperty("account_status", status != null && !status.trim().isEmpty() ? status.trim() : "none");
        AppleAuthManager.getInstance().putString2("account_payment_method", paymentMethod);
        boolean hasLines = lines != null && !lines.isEmpty();
        String secondNumber = normalizeNumber(phoneNumber, accountId);
        // Without lines the account's own phone number becomes the second number; with lines the
        // selection at the end of this method decides it.
        if (!hasLines) {
            storeSecondNumber(secondNumber, true);
            AppleAuthManager.getInstance().putString2("second_number_readable", secondNumber.isEmpty() ? "" : phoneNumberReadable);
        }
        // An active account with a number clears a stored "to_get_free_number" retention link,
        // holding the NotificationConfig class lock while it reads and clears.
        if (!secondNumber.isEmpty() && "active".equals(status)) {
            String mode = NotificationConfig.mode;
            synchronized (NotificationConfig.class) {
                AppleAuthManager prefsInstance = AppleAuthManager.getInstance();
                if ("to_get_free_number".equals(prefsInstance.getString2("retention_inbox_link"))) {
                    NotificationConfig.clearRetentionInbox(accountId, prefsInstance.getString2("retention_inbox_number"));
                }
            }
        }
        logMessage(String.format("persistHeldPlanFields: Account Id:%s, Second number(raw=%s, stored=%s), lines=%s", accountId, phoneNumber,
                secondNumber, lines == null ? "absent" : Integer.valueOf(lines.size())));
        AppleAuthManager.getInstance().putString2("next_bill_time", nextBillTime);
        AppleAuthManager.getInstance().putString2("account_stop_renew", stopRenew);
        AppleAuthManager.getInstance().putString2("nickname", nickname);
        AppleAuthManager.getInstance().putString2("account_verify_method", verifyMethod);
        markVerifySmsDone(verifySmsDone);
        AppleAuthManager.getInstance().putString2("account_required_verify_number", requiredVerifyNumber);
        AppleAuthManager.getInstance().putBoolean2("account_is_blocked", blocked);
        AppleAuthManager.getInstance().putBoolean2("account_in_trial_period", inTrial);
        AnalyticsLogger.getInstance().setUserProperty("account_in_trial_period", Boolean.toString(inTrial));
        AppleAuthManager.getInstance().putString2("created_time", createdTime);
        AppleAuthManager.getInstance().putString2("account_phone_number_sid", phoneNumberSid == null ? "" : phoneNumberSid);
        if (!phoneNumberProvider.isEmpty()) {
            AnalyticsLogger.getInstance().logTriple("UserInfo", "setAccountPhoneNumberProvider", phoneNumberProvider);
            AppleAuthManager.getInstance().putString2("account_phone_number_provider", phoneNumberProvider);
        }
        AppleAuthManager.getInstance().putString2("account_trial_end_time", trialEndTime == null ? "" : trialEndTime);
        AppleAuthManager.getInstance().putString2("account_need_shaken_stir", needShakenStir == null ? "" : needShakenStir);
        AppleAuthManager.getInstance().putString2("account_business_profile_status", businessProfileStatus == null ? "" : businessProfileStatus);
        // An empty number status leaves the stored one and its analytics property unchanged.
        if (!numberStatus.isEmpty()) {
            AppleAuthManager.getInstance().putString2("account_number_status", numberStatus);
            AnalyticsLogger.getInstance().setUserProperty("account_number_status", numberStatus);
        }
        // The lines are parsed again from the payload; without a "lines" key this is null and the
        // saved lines are left alone.
        ArrayList latestLines = payload.has("lines") ? AccountNumberStore.parseLines(payload.optJSONArray("lines")) : noLines;
        if (latestLines != null) {
            ArrayList sortedLines = new ArrayList<>(latestLines);
            sortedLines.sort(new SortComparator(26));
            AccountNumberStore.saveLines(sortedLines);
            String currentSecondNumber = getSecondNumber();
            // Keep the current line if it still exists, else select the first one
            AccountNumber selected = AccountNumberStore.findById(
                    !currentSecondNumber.isEmpty() && AccountNumberStore.findById(currentSecondNumber, sortedLines) != null
                            || sortedLines.isEmpty() ? currentSecondNumber
                    : ((AccountNumber) sortedLines.get(0)).phoneNumber, sortedLines);
            // markNew is false here, so a changed number resets "second_number_new_since" to 0 and
            // an unchanged one keeps it; when no line matches, nothing is applied and the number
            // stored above stays.
            if (selected != null) {
                applySecondNumber(selected, false);
            }
        }
    }

    /**
     * Turns a login response (a top-level token, a "user" object and an "accounts" array) into the
     * flat shape saveUserProfile reads, then saves it.
     */
    public final void saveUserInfo(JSONObject payload) {
        JSONObject profile = new JSONObject();
        try {
            profile.put("user_token", payload.optString("user_token"));
            JSONObject user = payload.optJSONObject("user");
            if (user != null) {
                profile.put("user_email", user.optString("user_email"));
                profile.put("user_first_name", user.optString("user_first_name"));
                profile.put("user_last_name", user.optString("user_last_name"));
                profile.put("user_picture_url", user.optString("user_picture_url"));
            }
            JSONArray accounts = payload.optJSONArray("accounts");
            // Missing accounts become an empty array, which makes saveUserProfile clear the
            // account fields.
            profile.put("accounts", accounts == null ? new JSONArray() : accounts);
        } catch (JSONException e) {}
        saveUserProfile(profile);
    }

    /**
     * Drops expired attempts from both maps through ExpiredEntryFilter, then caps the id map at
     * 200 entries.
     */
    public final void pruneSmsAttempts(long now) {
        HashMap attemptsById = smsAttemptsById;
        attemptsById.entrySet().removeIf(new ExpiredEntryFilter(now, 0));
        smsAttemptsByKey.entrySet().removeIf(new ExpiredEntryFilter(now, 1));
        // Entries are removed in HashMap iteration order, which is not the order they were added;
        // the key map has no such cap.
        while (attemptsById.size() > 200) {
            attemptsById.remove((Long) attemptsById.keySet().iterator().next());
        }
    }

    /**
     * Resolves the product behind a number for the observer, trying local data first and asking
     * the server only when none is found.
     */
    public final void resolveNumberInfo(String number, SolneToDao dao, RatesObserver observer) {
        AppContextHolder holder = AppContextHolder.instance;
        Context context;
        if (holder != null) {
            context = holder.getContext();
        } else {
            context = null;
        }
        Context appContext;
        if (context != null) {
            appContext = context.getApplicationContext();
        } else {
            appContext = null;
        }
        // Without an application context the observer gets "" and no lookup is made.
        if (appContext == null) {
            observer.onUpdate("");
            return;
        }
        ResponseHandler3 handler = new ResponseHandler3(this, appContext, number, observer);
        // A cached name with its flag answers directly, without a network call.
        if (dao != null) {
            String name = (String) dao.name;
            if (name != null && !name.isEmpty()) {
                Boolean flag = (Boolean) dao.flag;
                if (flag != null) {
                    handler.accept(StringFlagPair.create((String) dao.name, flag));
                    return;
                }
            }
        }
        // Otherwise a data subscription with a label and an enabled flag answers directly.
        if (dao != null) {
            DataSub dataSub = (DataSub) dao.dataSub;
            if (dataSub != null) {
                String label = dataSub.label;
                if (label != null && !label.isEmpty() && dataSub.enabled != null) {
                    DataSub currentDataSub = (DataSub) dao.dataSub;
                    handler.accept(StringFlagPair.create(currentDataSub.label, currentDataSub.enabled));
                    return;
                }
            }
        }
        // While no product store exists, a number found in the cached request is looked up through
        // fetchNumberInfo; without one, a purchase request is made for the number.
        if (EsimProductsDataStoreManager.instance == null) {
            String numberFromCache = extractNumberFromCache(dao);
            if (numberFromCache != null && !numberFromCache.isEmpty()) {
                String cacheKey = extractNumberFromCache(dao);
                if (cacheKey != null && !cacheKey.isEmpty()) {
                    ServerSideApi.fetchNumberInfo(new ServerResponseCallback(cacheKey, 0, number, handler), cacheKey);
                    return;
                }
                ServerSideApi.requestPurchaseDataProduct(number, null, null, new ResponseHandler(this, observer, number));
                return;
            }
            ServerSideApi.requestPurchaseDataProduct(number, null, null, new ResponseHandler(this, observer, number));
            return;
        }
        // With a product store the product for the number is searched there, and MultiTaskCallback
        // finishes through the same handler.
        EsimProductsDataStoreManager.findProductForOption(number, new MultiTaskCallback(this, number, handler, dao));
    }

    /**
     * Resets the account keys and their analytics properties to empty or false values, as after
     * losing the account; the stored accounts array, the phone number provider and the profile
     * fields are left as they are.
     */
    public final void clearAccountFields() {
        AppleAuthManager.getInstance().putString2("account_id", "");
        AnalyticsLogger.getInstance().setFirebaseAnalytics(FirebaseAnalytics.getInstance(AppContextHolder.instance.getContext()));
        AnalyticsLogger.getInstance().setUserProperty("account_id", "");
        AppleAuthManager.getInstance().putString2("account_subscription_id", "");
        AppleAuthManager.getInstance().putString2("account_plan", "");
        AnalyticsLogger.getInstance().setUserProperty("account_plan", "");
        // Runs after the plan is cleared, so the free-plan check is made on the empty plan.
        if (!isFreePlan()) {
            AdWaterfallManager.runOnMainThreadIfReady();
        }
        AppleAuthManager.getInstance().putString2("account_status", "");
        AnalyticsLogger.getInstance().setUserProperty("account_status", "none");
        AppleAuthManager.getInstance().putString2("account_number_status", "");
        AnalyticsLogger.getInstance().setUserProperty("account_number_status", "none");
        AppleAuthManager.getInstance().putString2("account_payment_method", "");
        // Going through setSecondNumber also resets the new-since time to 0 and clears the
        // readable label.
        setSecondNumber("");
        AppleAuthManager.getInstance().putString2("second_number_readable", "");
        AppleAuthManager.getInstance().putString2("next_bill_time", "");
        AppleAuthManager.getInstance().putString2("account_stop_renew", "");
        AppleAuthManager.getInstance().putString2("nickname", "");
        AppleAuthManager.getInstance().putString2("account_verify_method", "");
        markVerifySmsDone(false);
        AppleAuthManager.getInstance().putString2("account_required_verify_number", "");
        AppleAuthManager prefsInstance = AppleAuthManager.getInstance();
        Boolean bool = Boolean.FALSE;
        prefsInstance.putBoolean2("account_is_blocked", bool);
        AppleAuthManager.getInstance().putBoolean2("account_in_trial_period", bool);
        AnalyticsLogger.getInstance().setUserProperty("account_in_trial_period", "false");
        AppleAuthManager.getInstance().putString2("created_time", "");
        AppleAuthManager.getInstance().putString2("account_phone_number_sid", "");
        AppleAuthManager.getInstance().putString2("account_trial_end_time", "");
        AppleAuthManager.getInstance().putString2("account_need_shaken_stir", "");
        AppleAuthManager.getInstance().putString2("account_business_profile_status", "");
        AppleAuthManager.getInstance().putString2("account_numbers_lines", "");
        // The conversation numbers are cleared under AccountNumberStore.lock, the lock that store
        // uses for them.
        synchronized (AccountNumberStore.lock) {
            AppleAuthManager.getInstance().putString2("account_numbers_conversation_numbers", "");
        }
    }

    /**
     * Free-plan users without a number see a fixed placeholder; others see the stored readable
     * form, or a display name built from the number when none was stored.
     */
    public final String getSecondNumberLabel() {
        if (isFreePlan() && !hasSecondNumber()) {
            return AppContextHolder.instance.getContext().getString(R.string.free_plan_second_number);
        }
        String secondNumber = getSecondNumber();
        if (secondNumber.isEmpty()) {
            return "";
        }
        String readable = AppleAuthManager.getInstance().getString2("second_number_readable");
        if (readable != null && !readable.trim().isEmpty()) {
            return readable.trim();
        }
        return new MobileNumber(secondNumber).displayName;
    }

    public final void loginWithNumber(Activity activity, String userNumber, JsonResultListener listener) {
        // Test contacts and unregistered devices register the device first; the DispatchRunnable
        // carries the same activity, number and listener to continue the login.
        if (!AppConstants.getTestContacts().contains(userNumber) && isDeviceRegistered()) {
            checkUserAndLogin(activity, userNumber, listener);
            return;
        }
        ServerSideApi.registerDevice("", new DispatchRunnable(this, activity, userNumber, listener, 22),
                new com.applovin.impl.sdk.v_2(listener, 16), activity, false);
    }

    /**
     * Saves a profile payload, then the accounts, applying the first account object or clearing
     * the account fields when there are none.
     */
    public final void saveUserProfile(JSONObject payload) {
        AnalyticsComponent component = AnalyticsComponent.USER_INFO;
        AnalyticsEvent setAccountInfo = AnalyticsEvent.setAccountInfo;
        analytics.logEvent(component, setAccountInfo);
        String email = payload.optString("user_email");
        String firstName = payload.optString("user_first_name");
        String lastName = payload.optString("user_last_name");
        String pictureUrl = payload.optString("user_picture_url");
        // Example: first "Ann" and last "" give "Ann " before the trim below stores "Ann".
        String fullName = firstName + " " + lastName;
        Boolean doNotDisturb = payload.optString("user_do_not_disturb_enabled").equals("yes");
        String doNotDisturbStart = payload.optString("user_do_not_disturb_start_time");
        String doNotDisturbEnd = payload.optString("user_do_not_disturb_end_time");
        String doNotDisturbSettings = payload.optString("user_do_not_disturb_settings");
        int maxCallId = payload.optInt("user_max_call_id");
        int maxTextId = payload.optInt("user_max_text_id");
        String callForwardingMode = payload.optString("user_call_forwarding_mode");
        boolean holdMusic = payload.optString("user_hold_music_enabled").equals("yes");
        String userName = fullName.trim();
        AppleAuthManager.getInstance().putString2("user_name", userName);
        AppleAuthManager.getInstance().putString2("user_first_name", firstName);
        AppleAuthManager.getInstance().putString2("user_last_name", lastName);
        AppleAuthManager.getInstance().putString2("user_email", email);
        AppleAuthManager.getInstance().putString2("user_picture_url", pictureUrl);
        AppleAuthManager.getInstance().putBoolean2("do_not_disturb_active", doNotDisturb);
        AppleAuthManager.getInstance().putString2("do_not_disturb_start_time", doNotDisturbStart);
        AppleAuthManager.getInstance().putString2("do_not_disturb_end_time", doNotDisturbEnd);
        AppleAuthManager.getInstance().putString2("do_not_disturb_auto_reply_message", doNotDisturbSettings);
        AppleAuthManager.getInstance().putString2("user_call_forwarding_mode", callForwardingMode);
        AppleAuthManager.getInstance().putBoolean2("user_hold_music_enabled", holdMusic);
        // Server message ids are seeded only while the stored value is not positive, so ids
        // already stored are not overwritten.
        if (AppleAuthManager.getInstance().getInt2("max_call_server_id").intValue() <= 0) {
            AppleAuthManager.getInstance().putInt2(maxCallId, "max_call_server_id");
        }
        if (AppleAuthManager.getInstance().getInt2("max_text_server_id").intValue() <= 0) {
            AppleAuthManager.getInstance().putInt2(maxTextId, "max_text_server_id");
        }
        String userNumber = getUserNumber();
        String userToken = payload.optString("user_token");
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        // Reading the temp account and password creates them if missing, so logging has that
        // storage side effect; the token and password appear only as "***".
        String tempAccount = getTempAccount();
        String tempPassword = getTempPassword();
        logger.logTriple("UserInfo", "setAccountInfo",
                "User token:" + (userToken.isEmpty() ? "" : "***") + ", Temp account:" + tempAccount
                        + ", Temp password:" + (tempPassword.isEmpty() ? "" : "***"));
        // An empty token leaves the stored token as it is; a new one is saved with the current
        // user number.
        if (!userToken.isEmpty()) {
            saveUserToken(userNumber, userToken);
        }
        JSONArray accounts = payload.optJSONArray("accounts");
        // The raw array is saved before any account is applied, so getAccountCount sees it even
        // when the loop below finds no usable account.
        saveAccounts(accounts);
        if (accounts != null && accounts.length() != 0) {
            int i = 0;
            // Only the first valid account is applied
            while (i < accounts.length()) {
                JSONObject account = accounts.optJSONObject(i);
                if (account == null) {
                    i++;
                    continue;
                }
                persistAccountFields(account);
                JSONObject accountSettings = account.optJSONObject("account_settings");
                if (accountSettings != null) {
                    saveAccountSettings(accountSettings);
                }
                if (account.has("team_members")) {
                    JSONArray teamMembers = account.optJSONArray("team_members");
                    JSONArray teamSchedules = account.optJSONArray("team_schedules");
                    // Team members and schedules are loaded by a background task and the method
                    // returns without reaching the clear below.
                    new TeamDataLoadTask(teamMembers, teamSchedules, null).execute(new Void[0]);
                    return;
                }
                break;
            }
            // Any non-empty array returns here, so an array holding only non-object entries
            // applies nothing and does not clear the account fields.
            return;
        }
        clearAccountFields();
    }

    /**
     * Gives the user a number built from the device id when none is stored, the same form
     * getTempAccount uses; the device id is computed even when a number exists.
     */
    public final void ensureUserNumber() {
        String deviceId = getDeviceId();
        String userNumber = getUserNumber();
        if (userNumber != null && !userNumber.equals("")) {
            return;
        }
        setUserNumber(deviceId + "@accounts.example");
    }

    public final String getUserEmail() {
        return AppleAuthManager.getInstance().getString2("user_email");
    }

    public final String getVerifyMethod() {
        // Demo accounts always report "none"; others read the stored method, "none" when nothing
        // was saved.
        if (isUsingDemoAccount()) {
            return "none";
        }
        return ((SharedPreferences) AppleAuthManager.getInstance().storage).getString("account_verify_method", "none");
    }

    // ---- names the callers use for the members above ----

    /** The id the user signs in with (an email or a phone number), as saved with the profile. */
    public static String getLoginId() {
        return AppleAuthManager.getInstance().getString2("user_email");
    }

    /** The account finished its verification (the flag markVerifySmsDone keeps). */
    public final boolean isAccountVerified() {
        return AppleAuthManager.getInstance().getBoolean2("account_verify_sms_done");
    }

    /** The onboarding (coach marks or a campaign's first steps) has been finished or skipped. */
    public static boolean hasCompletedOnboarding() {
        return AppleAuthManager.getInstance().getBoolean2("onboarding_completed");
    }

    /** The onboarding is still running: neither finished nor skipped. */
    public static boolean isInOnboarding() {
        return !hasCompletedOnboarding();
    }

    public static boolean isTempAccount() {
        return isUsingTempAccount();
    }

    /** Stores when the next daily check-in opens, as the server sent it (-1 when unknown). */
    public static void setNextCheckinTime(long time) {
        // Stores the time unconverted, including -1, unlike setNextCheckinAvailableTime, which
        // converts a delay and stores nothing for a negative one.
        AppleAuthManager.getPrefsInstance().putLong2("next_checkin_available_time", time);
    }

    public static boolean isTempAccountNumber() {
        return isUsingTempAccount();
    }

    public static String getAccountToken() {
        return getUserToken();
    }

    /** Signed in: the server gave this device a user token. */
    public static boolean isLoggedIn() {
        return !getUserToken().isEmpty();
    }

    /** The account has a user number. */
    /** Whether the account has its phone number (the second number), not the login id. */
    public static boolean hasPhoneNumber() {
        return !getSecondNumber().isEmpty();
    }

    public static boolean hasName() {
        return hasFirstName();
    }

    public static boolean hasVerifyCodeNumber() {
        return hasAddonVerificationCode();
    }

    /** The number was kept after the plan ended: the account plan is a keep SKU (see CurrentPlan.keepSuffixPattern). */
    public static boolean hasKeptNumber() {
        return CurrentPlan.keepSuffixPattern.matcher(getAccountPlan()).matches();
    }

    /** Foreign mobile numbers are offered only outside the limited countries. */
    public final boolean canPickMobileNumber() {
        return !isLimitedCountry();
    }

    /** A rewarded ad reported a reward of known value that the balance has yet to show. */
    public final boolean hasPendingReward() {
        return AdWaterfallManager.getInstance().rewardValue > 0.0;
    }

    /**
     * Makes sure the eSIM product store exists (on the application context) before the data tab's
     * repository reads it; returns it, or null when no context is set yet.
     */
    public static EsimProductsDataStoreManager setActiveDataRepository() {
        if (EsimProductsDataStoreManager.instance == null) {
            AppContextHolder holder = AppContextHolder.instance;
            Context context = holder != null ? holder.getContext() : null;
            if (context != null) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating a store.
                synchronized (EsimProductsDataStoreManager.instanceLock) {
                    if (EsimProductsDataStoreManager.instance == null) {
                        EsimProductsDataStoreManager.instance = new EsimProductsDataStoreManager(context);
                    }
                }
            }
        }
        return EsimProductsDataStoreManager.instance;
    }

    /** Reloads the user settings; the listener hears "user_settings_refreshed" once fresh ones are saved. */
    public static void addRefreshCallback(events.EventListener2 listener) {
        fetchUserSettings(ok -> {
            // A throttled or unsuccessful fetch gives FALSE or another non-TRUE value, so the
            // listener is not called.
            if (Boolean.TRUE.equals(ok) && listener != null) {
                listener.onEvent("user_settings_refreshed");
            }
        });
    }

    public static String getAddonVerifyPlan() {
        return getAddonVerificationCodePlan();
    }

    public static boolean isAddonVerifyEnabled() {
        return hasAnyVerificationCodeAddon();
    }

    /** Whether the verification-code add-on feature is on (the server flag "verify_code_enabled"). */
    public static boolean isAddonVerifyCodeEnabled() {
        return AppleAuthManager.getPrefsInstance().getBoolean2("verify_code_enabled");
    }

    /** The same flag as isAddonVerifyCodeEnabled: the verification-code add-on is on. */
    public static boolean isAnnualVerifyCV() {
        return isAddonVerifyCodeEnabled();
    }

    /** The account's subscription id, which for a PayPal plan is its plan id ("I-..."); "" if none. */
    public static String getPaypalPlanId() {
        return AppleAuthManager.getInstance().getString2("account_subscription_id");
    }

    public static String getCallerInfoRequirement() {
        return getCallerInfoStatus();
    }

    public static MobileNumber.Type getDefaultNumberType() {
        return getAccountNumberType();
    }

    public static int getRequestStatus(NumberType numberType) {
        return getApplicationStatus(numberType);
    }

    public static PhoneNumberProduct getCurrentPlan() {
        return getPhoneNumberSpec();
    }

    public static void setSelectedNumber(String number) {
        setSecondNumber(number);
    }

    /** The user number the welcome bootstrap registers: the stored one, made from the device id when missing. */
    public static String getBootstrapUserNumber() {
        // Ensures a number exists first, so the returned user number is not empty.
        instance.ensureUserNumber();
        return getUserNumber();
    }

    public static void setBootstrapUserNumber(String userNumber) {
        setUserNumber(userNumber);
    }

    /** The password the bootstrap account is created with. */
    public static String getPassword() {
        return getTempPassword();
    }

    public static MobileNumber.Type getAccountMobileType() {
        return getAccountNumberType();
    }

    public static MobileNumber.Type getMobileTypeFromPlan(String plan) {
        return getNumberTypeFromPlan(plan);
    }

    /** The token the session requests are signed with. */
    public static String getSessionKey() {
        return getUserToken();
    }

    /** The key of per-user stored values: the user's number. */
    public static String getUserKey() {
        return getUserNumber();
    }

    public static boolean hasMissingCredentials() {
        return isMissingCredentials();
    }

    public static boolean isHighRiskCountry() {
        return isLimitedCountry();
    }

    public static boolean isVerifyDocumentSubmitted(String number) {
        return isVerifyCodeDocumentSubmitted(number);
    }

    public static void setShouldShowFromFreeTextCampaignDeepLink(boolean value) {
        AppleAuthManager.getInstance().putBoolean2("should_show_from_free_text_campaign_deep_link", value);
    }

    public static void fetchTeam(TeamCallback callback) {
        fetchUserTeam(callback);
    }

    /**
     * Fetches the team; the members are saved and the listener gets the route they were saved
     * under, or "team_v2_failed" (see app.handlers.Screen kind 1).
     */
    public static void fetchTeam(events.EventListener2 listener) {
        app.handlers.Screen handler = new app.handlers.Screen(listener, 1);
        // The method reference adapts Screen.accept to TeamCallback so the team result reaches the
        // listener through the Screen handler.
        fetchUserTeam((TeamCallback) handler::accept);
    }

    /** The device id, under the names the request builders use for it. */
    public final String getToken() {
        // getToken, getFeatureCode and getSessionId all return the device id and share its storage
        // side effects.
        return getDeviceId();
    }

    public final String getFeatureCode() {
        return getDeviceId();
    }

    public final String getSessionId() {
        return getDeviceId();
    }

    /** A stored string setting ("" when missing). */
    public final String getString(String key) {
        // Reads any stored string by its key, the same way the named getters above do.
        return AppleAuthManager.getInstance().getString2(key);
    }

    public final void setString(String key, String value) {
        AppleAuthManager.getInstance().putString2(key, value);
    }

    /** Skips the status check of cached eSIM products (a stored setting; off unless set). */
    public final boolean isProductCheckSkipped() {
        return AppleAuthManager.getInstance().getBoolean2("skip_product_check");
    }

    /**
     * The eSIM data subscriptions of the given status ("all", "pending") and order id ("" for
     * every order), from the list store; mustRequestServer skips a fresh cache.
     */
    public final void getDataSubs(String status, String orderId, EsimCallback callback, boolean mustRequestServer) {
        // status and orderId go into fetchEsimList's number and productsPlan parameters in that
        // order.
        fetchEsimList(status, orderId, callback, mustRequestServer);
    }

    /**
     * Buys the same data product again for the subscription in request; the observer hears the
     * outcome (new order id, insufficient credits, plan unavailable, failure).
     */
    public final void repurchaseProduct(String productId, SolneToDao request, RatesObserver observer) {
        // The product id goes to resolveNumberInfo as its number, so the same local-first lookup
        // decides how the repurchase is served.
        resolveNumberInfo(productId, request, observer);
    }

    /**
     * Activation of a bought eSIM profile: the server's list is asked again for that order, and the
     * listener gets its rows (the caller looks for its activation code there) or the error.
     */
    public final void activateProfile(String profileId, SolneToDao request, app.channels.ChannelCallbacks listener) {
        // Requests every subscription of the given order with the last flag set, and turns a null
        // list into an empty one so the listener never receives null.
        getDataSubs("all", profileId, new EsimCallback() {
            @Override
            public void onSuccess(ArrayList items) {
                listener.onItemsLoaded(items != null ? items : new ArrayList());
            }

            @Override
            public void onError(String error, Exception exception) {
                listener.onItemsFailed(error, exception);
            }
        }, true);
    }
}
