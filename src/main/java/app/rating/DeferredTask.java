/*
 * Runnable that carries up to three object references and one boolean, and whose kind number picks
 * what run does with them. Kind 0 handles the dismissal of the Google Play rating consent sheet.
 * Kind 10 registers the device with the server when it is not yet registered, then runs the
 * success or failure action. Kinds 1 to 9 and 11 cast the stored fields and forward them, with the
 * flag, to one static method per kind. Every other kind writes a debug line and passes the fields
 * to the reporter's delegate.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.callbacks.AnalyticsComponent;
import app.tasks7.ContactLookup;

import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.x2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.appsflyer.AppsFlyerLib;
import com.ironsource.D3;
import com.ironsource.Va;
import com.ironsource.p0_2;
import com.ironsource.sdk.controller.v_2;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.ContactInboxDao;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.vungle.ads.internal.network.q_2;
import com.vungle.ads.internal.network.r_2;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

/**
 * Many callback bridges bundle a small fixed set of references and a flag into a runnable; this
 * single class encodes each as a `kind`.
 */
public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run; the same three object fields mean different things, and are cast
     * to different types, for each kind.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object context;
    /**
     * Passed unchanged to the forwarded call in most kinds; in kind 0 it enables the cooldown
     * check, and in kind 10 it decides whether a loading dialog is shown.
     */
    public final boolean flag;

    /**
     * Stores the references in their parameter order for any kind.
     */
    public DeferredTask(Object target, Object argument, Object context, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.context = context;
        this.flag = flag;
    }

    /**
     * Always builds a kind 10 device-registration task; the label is not stored.
     */
    public DeferredTask(String label, Runnable onSuccess, Runnable onFailure, Activity activity, boolean showDialog) {
        this.kind = 10;
        this.target = onSuccess;
        this.argument = onFailure;
        this.context = activity;
        this.flag = showDialog;
    }

    /**
     * Takes the flag first and maps dialog, activity and listener to target, argument and context.
     */
    public DeferredTask(boolean flag, Object dialog, Object activity, Object listener, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = dialog;
        this.argument = activity;
        this.context = listener;
    }

    /**
     * Same fields as the other constructors, only in a different parameter order.
     */
    public DeferredTask(Object target, boolean flag, Serializable argument, Object context, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 expects an AppRating, an AtomicBoolean that reports whether the store was
                // opened, and the Activity.
                AppRating rating = (AppRating) target;
                AtomicBoolean storeOpened = (AtomicBoolean) argument;
                Activity activity = (Activity) context;
                // Dismissed without going to the store while a 5-star prompt was pending: start a 3-day cooldown.
                if (flag && AppRating.isPlayPromptPending() && AppRating.getLastInternalScore() == 5 && !storeOpened.get()) {
                    rating.logFunnelEvent("play_prompt_declined|cooldown_days=3|surface=google_play_consent_sheet");
                    AppRating.logDebug("showRateUsOnGooglePlayDialogInternal|dismiss_without_store|schedule_3d_cooldown");
                    // 259200000 ms is 3 × 24 × 3600 × 1000, so three days, matching the
                    // cooldown_days=3 in the funnel event.
                    AppRating.scheduleCooldown(activity, 259200000L);
                    // Called after the cooldown is scheduled, so the abandoned prompt already has
                    // its cooldown in place.
                    rating.abandonPlayPrompt("consent_declined");
                }
                return;
            }
            case 10: {
                Runnable onSuccess = (Runnable) target;
                Runnable onFailure = (Runnable) argument;
                Activity activity = (Activity) context;
                // An already registered device skips the network call and runs the success action
                // at once; onFailure is never used on this path.
                if (UserInfo.isDeviceRegistered()) {
                    onSuccess.run();
                    return;
                }
                Context appContext = AppContextHolder.instance.getContext();
                String deviceId = ServerSideApi.userInfo.getDeviceId();
                String countryCode = AppConstants.getCountryCode();
                Locale locale = Locale.getDefault();
                String language = locale.getLanguage();
                String appVersion = AppConstants.getAppVersion(appContext);
                String deviceType = AppConstants.getDeviceType(appContext);
                String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(appContext);
                String appInstanceId = AppleAuthManager.getPrefsInstance().getString2("app_instance_id");
                // Built only for the analytics label and the response handler, for example device
                // "d1", country "US", language "en" and version "3.0" give "d1: US,en,3.0".
                String deviceSummary = deviceId + ": " + countryCode + "," + language + "," + appVersion;
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.registerDeviceID, deviceSummary);
                String utmParamsJson = AppleAuthManager.getPrefsInstance().getString2("utm_params_json");
                String playInstallReferrerJson = ServerSideApi.getPlayInstallReferrerJson();
                String playRawReferrer = AppleAuthManager.getPrefsInstance().getString2("play_raw_referrer");
                // The four stored Play referrer values become empty strings when missing; the UTM
                // JSON and install referrer JSON are sent as they are returned.
                if (playRawReferrer == null) {
                    playRawReferrer = "";
                }
                String playUtmSource = AppleAuthManager.getPrefsInstance().getString2("play_utm_source");
                if (playUtmSource == null) {
                    playUtmSource = "";
                }
                String playUtmMedium = AppleAuthManager.getPrefsInstance().getString2("play_utm_medium");
                if (playUtmMedium == null) {
                    playUtmMedium = "";
                }
                String playUtmCampaign = AppleAuthManager.getPrefsInstance().getString2("play_utm_campaign");
                if (playUtmCampaign == null) {
                    playUtmCampaign = "";
                }
                // Creates the request only; nothing is sent until enqueue below.
                Call call = ServerSideApi.apiService.registerDeviceId("YOUR_API_SECRET", "android", deviceId, countryCode, language, appVersion, deviceType, appsFlyerUID, appInstanceId, utmParamsJson, playInstallReferrerJson, playRawReferrer, playUtmSource, playUtmMedium, playUtmCampaign);
                Dialog loadingDialog;
                // With the flag set, a "connecting" dialog is shown and handed, together with the
                // call, to a MultiRoleHandler of kind 4 used by ContactLookup.startConnection.
                if (this.flag) {
                    loadingDialog = ServerSideApi.getLoadingDialog(activity, R.string.server_connecting);
                    AppDialogs.showStyledDialog(loadingDialog);
                    ContactLookup.startConnection(false, loadingDialog.getContext(), new MultiRoleHandler(activity, loadingDialog, call, 4));
                } else {
                    // Without the flag no dialog exists, so the response handler receives null in
                    // its place.
                    loadingDialog = null;
                }
                // Sends the request asynchronously; ContactInboxDao receives the dialog, activity,
                // summary, device id and both actions, so what happens after the response is
                // decided there.
                call.enqueue(new ContactInboxDao(loadingDialog, activity, deviceSummary, onFailure, deviceId, onSuccess));
                return;
            }
            case 9: {
                // Kinds 1 to 9 and 11 only cast the three objects to the types the target method
                // takes and pass the flag along; a wrong kind for the stored objects fails with a
                // ClassCastException.
                v_2.s_2 thisCallback = (v_2.s_2) target;
                String jsonResponse = (String) argument;
                String adId = (String) context;
                v_2.s_2.l(thisCallback, flag, jsonResponse, adId);
                return;
            }
            case 8: {
                Va.a_2.b((p0_2) target, (String) argument, (D3) context, flag);
                return;
            }
            case 7: {
                x2_2.p(flag, (MaxAdListener) target, (String) argument, (MaxError) context);
                return;
            }
            case 6: {
                x2_2.K(flag, (MaxNativeAdListener) target, (MaxNativeAdView) argument, (MaxAd) context);
                return;
            }
            case 5: {
                x2_2.G(flag, (MaxAdListener) target, (MaxAd) argument, (MaxError) context);
                return;
            }
            case 4: {
                x2_2.J(flag, (MaxNativeAdListener) target, (String) argument, (MaxError) context);
                return;
            }
            case 3: {
                x2_2.d(flag, (MaxRewardedAdListener) target, (MaxAd) argument, (MaxReward) context);
                return;
            }
            case 2: {
                x2_2.H(flag, (MaxAdExpirationListener) target, (MaxAd) argument, (MaxAd) context);
                return;
            }
            case 1: {
                EventServiceImpl.a((EventServiceImpl) target, (String) argument, (Map) context, flag);
                return;
            }
            case 11: {
                r_2.a((r_2) target, (q_2) argument, (String) context, flag);
                return;
            }
            // Every unlisted kind takes this path. The message is written only when debug logging
            // is enabled for that tag.
            default: {
                ti.c_2 reporter = (ti.c_2) target;
                qi.j2_2 event = (qi.j2_2) argument;
                pi.c_2 session = (pi.c_2) context;
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null);
                }
                ((ti.a_2) reporter.c).d(event, session.a, flag);
                return;
            }
        }
    }
}
