/*
 * Handles the AppsFlyer deep link result for the application. Not-found and error results are only
 * logged. For a found link it stores the campaign, the tracking parameters and any invite token in
 * preferences, then resolves an action and routes on it. A web free user action broadcasts a
 * switch to email sign-in. A campaign action records the campaign once and broadcasts the welcome
 * campaign screen. Other actions not handled in the foreground record the referring account.
 * Screens react through local broadcasts and the stored preference values.
 */
package com.pelrenor.app.views;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppleAuthManager;
import app.welcome.CampaignType;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.gson.Gson;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class DeepLinkHandler implements DeepLinkListener {
    public final MyApplication app;

    public DeepLinkHandler(MyApplication myApplication) {
        this.app = myApplication;
    }

    @Override
    public final void onDeepLinking(DeepLinkResult deepLinkResult) {
        boolean z = MyApplication.initialized;
        // Every early exit is logged under the initAppsFlyer event with its own label, so the logs
        // show why no action was taken.
        DeepLinkResult.Status status = deepLinkResult.getStatus();
        DeepLinkResult.Status status2 = DeepLinkResult.Status.NOT_FOUND;
        AnalyticsComponent analyticsComponent = AnalyticsComponent.MY_APPLICATION;
        if (status == status2) {
            AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
            AnalyticsEvent analyticsEvent = AnalyticsEvent.initAppsFlyer;
            analyticsLogger.logEventWithLabel(analyticsComponent, analyticsEvent, "Deep link not found");
        } else if (status == DeepLinkResult.Status.ERROR) {
            DeepLinkResult.Error error = deepLinkResult.getError();
            AnalyticsLogger analyticsLogger2 = AnalyticsLogger.getInstance();
            AnalyticsEvent analyticsEvent2 = AnalyticsEvent.initAppsFlyer;
            analyticsLogger2.logEventWithLabel(analyticsComponent, analyticsEvent2, "deep link error: " + error);
        } else {
            DeepLink deepLink = deepLinkResult.getDeepLink();
            // The link is stored before the null check, so a null link also clears any earlier
            // stored link.
            MyApplication.appsFlyerDeepLink = deepLink;
            if (deepLink == null) {
                AnalyticsLogger analyticsLogger3 = AnalyticsLogger.getInstance();
                AnalyticsEvent analyticsEvent3 = AnalyticsEvent.initAppsFlyer;
                analyticsLogger3.logEventWithLabel(analyticsComponent, analyticsEvent3, "Deep link obj is null");
                return;
            }
            // These are the tracking parameters kept from the link. The LinkedHashMap keeps this
            // order in the JSON written below.
            String[] strArr = {"gclid", "source", "uid", "utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content"};
            AbstractMap linkedHashMap = new LinkedHashMap<>();
            // The bound of 8 matches the length of strArr, so adding a key means changing both.
            // Missing or empty values are skipped.
            for (int i = 0; i < 8; i++) {
                String str = strArr[i];
                String stringValue = deepLink.getStringValue(str);
                if (stringValue != null && !stringValue.isEmpty()) {
                    linkedHashMap.put(str, stringValue);
                }
            }
            String campaign = deepLink.getCampaign();
            // The campaign fills utm_campaign only when the link gave no utm_campaign of its own,
            // so an explicit value wins.
            if (campaign != null && !campaign.isEmpty() && !linkedHashMap.containsKey("utm_campaign")) {
                linkedHashMap.put("utm_campaign", campaign);
            }
            UserInfo instance = UserInfo.instance;
            // A null campaign becomes an empty string, so a found link without a campaign still
            // overwrites the previous onelink_campaign value.
            String campaignValue = campaign == null ? "" : campaign;
            instance.getClass();
            AppleAuthManager.getPrefsInstance().putString2("onelink_campaign", campaignValue);
            // JSON is written only when at least one parameter was found. A link with none leaves
            // the previous utm_params_json in place.
            if (!linkedHashMap.isEmpty()) {
                AppleAuthManager.getPrefsInstance().putString2("utm_params_json", new Gson().toJson(linkedHashMap));
            }
            // The deep_link_sub1 value yields a map that the invite token and action lookups below
            // receive along with the direct link values.
            HashMap hashMap = com.facebook.appevents.g_2.r(MyApplication.appsFlyerDeepLink.getStringValue("deep_link_sub1"));
            String v = com.facebook.appevents.g_2.v("invite_token", MyApplication.appsFlyerDeepLink.getStringValue("invite_token"), hashMap);
            // The token is written only when one is found, so an earlier token survives a link
            // without one.
            if (v != null) {
                AppleAuthManager.getPrefsInstance().putString2("friend_invite_token", v);
            }
            // Resolves the action from the link's deep link value and the action lookup. A null
            // action ends handling after logging.
            String action = TrackableActivity.resolveDeepLinkAction(MyApplication.appsFlyerDeepLink.getDeepLinkValue(), com.facebook.appevents.g_2.v("action", MyApplication.appsFlyerDeepLink.getStringValue("action"), hashMap));
            if (action == null) {
                AnalyticsLogger analyticsLogger4 = AnalyticsLogger.getInstance();
                AnalyticsEvent analyticsEvent4 = AnalyticsEvent.initAppsFlyer;
                analyticsLogger4.logEventWithLabel(analyticsComponent, analyticsEvent4, "Deep link action is null");
            } else {
                AnalyticsLogger analyticsLogger5 = AnalyticsLogger.getInstance();
                AnalyticsEvent analyticsEvent5 = AnalyticsEvent.initAppsFlyer;
                analyticsLogger5.logEventWithLabel(analyticsComponent, analyticsEvent5, "Deep link action: " + action);
                // web_free_user only sends the email sign-in broadcast and records nothing else
                // from the link.
                if (action.equals("web_free_user")) {
                    LocalBroadcastManager.getInstance(this.app).sendBroadcast(new Intent("ACTION_GO_TO_ENTER_EMAIL_SIGN_IN"));
                    return;
                }
                // friend_invite stops here, because its token was already stored above.
                if (!action.equals("friend_invite")) {
                    CampaignType fromCampaignName = CampaignType.fromCampaignName(action);
                    if (fromCampaignName != CampaignType.NONE) {
                        // In test mode with a signed-in account, campaign links are dropped.
                        if (!AppConstants.isTestMode || !UserInfo.isLoggedIn()) {
                            // A campaign is recorded only when none is stored yet. The first
                            // campaign link wins, and later ones send no broadcast.
                            if (UserInfo.getCampaignType() == CampaignType.NONE) {
                                AppleAuthManager.getPrefsInstance().putString2("campaign_type", fromCampaignName.campaignName);
                                // A FREE_TEXT campaign also flags the free text onboarding to be
                                // shown.
                                if (fromCampaignName == CampaignType.FREE_TEXT) {
                                    UserInfo.setShouldShowFreeTextOnboarding(true);
                                }
                                // gclid is read straight from the link rather than from the
                                // filtered map, so it is stored even when it is empty.
                                String gclid = MyApplication.appsFlyerDeepLink.getStringValue("gclid");
                                AppleAuthManager.getPrefsInstance().putString2("gclid", gclid);
                                // The broadcast goes out after the preferences are written, so a
                                // receiver can read the campaign type it refers to.
                                LocalBroadcastManager.getInstance(this.app).sendBroadcast(new Intent("ACTION_GO_TO_WELCOME_CAMPAIGN"));
                            }
                        } else {
                            return;
                        }
                    } else if (!TrackableActivity.isForegroundHandledDeepLink(action)) {
                        String stringValue2 = MyApplication.appsFlyerDeepLink.getStringValue("af_referrer_customer_id");
                        if (stringValue2 == null || !stringValue2.isEmpty()) {
                            Boolean isDeferred = MyApplication.appsFlyerDeepLink.isDeferred();
                            // A deferred link, or one whose deferred state is unknown, only stores
                            // the referring account id for later. A direct link runs
                            // BackgroundActionRunnable with that id now.
                            if (isDeferred == null || isDeferred.booleanValue()) {
                                AppleAuthManager.getPrefsInstance().putObject(stringValue2, "invited_by_account_id");
                            } else {
                                BackgroundActionRunnable backgroundActionRunnable = new BackgroundActionRunnable(0, this.app, stringValue2);
                                if (AppContextHolder.instance.getCurrent() != null && UserInfo.getNickname().isEmpty()) {
                                    backgroundActionRunnable.run();
                                } else {
                                    backgroundActionRunnable.run();
                                }
                            }
                            // Any exception from this last lookup is swallowed, so it cannot end
                            // the handler abnormally.
                            try {
                                String deepLinkValue = MyApplication.appsFlyerDeepLink.getDeepLinkValue();
                                if (deepLinkValue != null && deepLinkValue.hashCode() == 1990604994 && deepLinkValue.equals("free_texting")) {
                                    // A free_texting deep link value sets the static flag on both
                                    // purchase screen variants, so whichever one opens next sees
                                    // it.
                                    PurchaseRandomNumber.autoOpenFreePlan = true;
                                    PurchaseRandomNumberB.autoOpenFreePlan = true;
                                }
                            } catch (Exception unused) {
                            }
                        }
                    }
                }
            }
        }
    }
}
