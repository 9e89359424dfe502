/*
 * Manages ad consent. It fetches consent status through the User Messaging Platform, decides
 * whether a consent form must be shown, and once consent is settled starts ad loading and reports
 * whether personalized ads are allowed. When no consent info is cached, loadConsentForm requests
 * it and returns, handing the activity, callback and retry flag to a continuation object; later
 * calls read the cached info. onConsentObtained creates or reinitialises the ad manager,
 * prefetches a rewarded ad, fetches an app-open ad for free-plan users, then calls
 * reportConsentStatus. One lazily created instance holds this state.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.ConsentPhoneCallbacks;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.MyApplication;

import app.bridge.CallbackAdapter;

public final class ConsentManager {
    /**
     * Created on first getInstance call with no locking.
     */
    public static ConsentManager instance;
    public static final AnalyticsLogger log = AnalyticsLogger.getInstance();

    /**
     * Null until requestConsentInfo runs; loadConsentForm and reportConsentStatus both treat null
     * as not yet requested.
     */
    public ConsentInformation consentInfo;
    public ConsentForm consentForm;

    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }

        return instance;
    }

    public final void loadConsentForm(Activity activity, boolean isRetry, DoneCallback callback) {
        if (consentInfo == null) {
            requestConsentInfo(activity, new com.google.firebase.messaging.l_2(activity, callback, this, isRetry));
            return;
        }

        int status = consentInfo.getConsentStatus();
        log.logEventWithLabel(AnalyticsComponent.CONSENT_MANAGER, AnalyticsEvent.loadForm, status + " " + consentInfo.isConsentFormAvailable());

        // A first attempt with status obtained or not required skips the form and goes on as
        // consented; a retry always goes on to the form check.
        if (!isRetry && (status == ConsentInformation.ConsentStatus.OBTAINED || status == ConsentInformation.ConsentStatus.NOT_REQUIRED)) {
            onConsentObtained(activity, "cached", status);
        } else if (!consentInfo.isConsentFormAvailable()) {
            // With no form available, a dialog appears only when consent is required or this is a
            // retry; otherwise nothing happens and callback is not called here.
            if (status == ConsentInformation.ConsentStatus.REQUIRED || isRetry) {
                AppDialogs.showSimpleIconDialog(activity,
                        R.drawable.ic_watch_ad_purple_circle,
                        activity.getString(R.string.consent_form_load_failed),
                        activity.getString(R.string.consent_form_load_failed_desc),
                        activity.getString(com.tapjoy.sdk.R.string.ok),
                        null,
                        null);
            }
        } else {
            // The form load reports to two objects, the consent callbacks and an adapter, both
            // built around the same callback.
            ConsentPhoneCallbacks callbacks = new ConsentPhoneCallbacks(activity, callback, this, isRetry);

            UserMessagingPlatform.loadConsentForm(
                    activity,
                    callbacks,
                    new CallbackAdapter(callback, 27)
            );
        }
    }

    public final void onConsentObtained(Activity activity, String type, int consentStatus) {
        log.logEventWithLabel(AnalyticsComponent.CONSENT_MANAGER, AnalyticsEvent.consentObtained, type + " " + consentStatus);

        Application application = activity.getApplication();
        AdWaterfallManager adManager = AdWaterfallManager.instance;

        // Creates the ad manager on first consent or reinitialises the existing one, before
        // getInstance is used for the prefetch.
        if (adManager == null) {
            AdWaterfallManager.instance = new AdWaterfallManager(application);
        } else {
            adManager.initAds(application);
        }

        AdWaterfallManager.getInstance().prefetchRewardedAd(activity);

        AppOpenManager appOpenAdManager = MyApplication.appOpenAdManager;

        if (appOpenAdManager != null) {
            // App-open ads are fetched only when the app-open manager exists and the user is on
            // the free plan.
            if (UserInfo.instance.isFreePlan()) {
                appOpenAdManager.fetchAd(activity);
            }
        }

        reportConsentStatus(activity);
    }

    public final void reportConsentStatus(Activity activity) {
        // Reports only for free-plan users whose consent info is loaded; otherwise nothing is
        // sent.
        if (activity == null) {
            return;
        }

        UserInfo userInfo = UserInfo.instance;

        if (!userInfo.isFreePlan()) {
            return;
        }

        if (consentInfo == null) {
            return;
        }

        int status = consentInfo.getConsentStatus();

        // Reads the stored IAB TCF values from default preferences and turns each into a string,
        // or null when the key is absent.
        Object rawApplies = PreferenceManager.getDefaultSharedPreferences(activity).getAll().get("IABTCF_gdprApplies");
        String consentGdprApplies = rawApplies == null ? null : String.valueOf(rawApplies);

        Object rawPurposeConsents = PreferenceManager.getDefaultSharedPreferences(activity).getAll().get("IABTCF_PurposeConsents");
        String consentPurposesAccepted = rawPurposeConsents == null ? null : String.valueOf(rawPurposeConsents);


        // Personalized ads are allowed when consent is not required or GDPR-applies is 0;
        // otherwise the fourth purpose flag decides, so a purpose string of 1101 gives charAt(3)
        // of 1 and allows them, while a string shorter than 4 leaves them disallowed.
        boolean allowPersonalAds = status == ConsentInformation.ConsentStatus.NOT_REQUIRED || ("0".equals(consentGdprApplies));

        // Check if this specific purpose is allowed (index 3 in the purposes list)
        if (!allowPersonalAds && consentPurposesAccepted != null && consentPurposesAccepted.length() >= 4) {
            allowPersonalAds = consentPurposesAccepted.charAt(3) == '1';
        }

        String status1 = allowPersonalAds ? "true" : "false";
        // Sending is skipped when the stored value already equals the current true or false
        // outcome, so an unchanged result is not sent again.
        boolean hasReported = status1.equals(AppleAuthManager.getPrefsInstance().getString2("consent.reportedFormAuthorized"));

        if (!hasReported) {
            com.pelrenor.app.network.ConsentOrThreadConsumer consumer = new com.pelrenor.app.network.ConsentOrThreadConsumer(status1, 1);

            app.billing.AppUtils.sendUserEvent(2, allowPersonalAds, true, consumer);
        }
    }

    public final void requestConsentInfo(Activity activity, ConsentInfoCallback callback) {

        // Set tag for under age of consent.
        ConsentRequestParameters.Builder paramsBuilder = new  ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false);

        // In test mode the request simulates an EEA geography for the listed test devices.
        if (AppConstants.isTestMode) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId("8A5C5C1A6A55257906548690DF857F6F")
                    .addTestDeviceHashedId("7EB06A95F4342F5E4868C78FCBA2DCD1")
                    .build();

            paramsBuilder.setConsentDebugSettings(debugSettings);
        }

        ConsentRequestParameters params = paramsBuilder.build();

        // Get consent information
        consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        // Success and failure both go to listeners that wrap the same callback.
        consentInfo.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentUpdateListener(callback),
                new ConsentUpdateListener(callback)
        );
    }

}
