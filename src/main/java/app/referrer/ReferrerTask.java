/*
 * Runs on the main handler after the install referrer has been read. It parses the referrer query
 * string into key/value pairs and stores the raw referrer, the three UTM values and a JSON
 * snapshot through AppleAuthManager. It also captures a friend invite token if none is stored yet,
 * and logs an analytics event and user properties. When the utm_campaign value matches a known
 * CampaignType, it records the campaign and broadcasts a request to open the welcome campaign
 * page. It always finishes by calling ReferrerUtils.markReported, which releases anything waiting
 * on the report latch.
 */
package app.referrer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads2.AdWaterfallManager;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;

import app.welcome.CampaignType;

import com.pelrenor.app.models.UserInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReferrerTask implements Runnable {

    public final Context context;
    public final String referrer;
    public final long clickTimestampSec;
    public final long installBeginTimestampSec;

    public ReferrerTask(Context context, String referrer, long clickTimestampSec, long installBeginTimestampSec) {
        this.context = context;
        this.referrer = referrer;
        this.clickTimestampSec = clickTimestampSec;
        this.installBeginTimestampSec = installBeginTimestampSec;
    }

    @Override
    public void run() {

        // A null referrer is treated as empty, which leaves the parameter map empty and every UTM
        // value "".
        String rawReferrer = referrer != null ? referrer : "";

        // parse query string params into a map
        Map<String, String> params = new HashMap<>();
        if (!rawReferrer.isEmpty()) {
            String qs = rawReferrer.trim();
            int i = qs.indexOf('?');
            if (i >= 0) {
                qs = qs.substring(i + 1);
            }
            for (String pair : qs.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                // A pair with no '=' (such as "flag") or with an empty key (such as "=x") is
                // skipped. "a=" is kept with an empty value.
                if (eq <= 0) continue;
                String k = Uri.decode(pair.substring(0, eq));
                String v = Uri.decode(pair.substring(eq + 1));
                if (!k.isEmpty()) {
                    // If a key is repeated, the later pair overwrites the earlier one.
                    params.put(k, v);
                }
            }
        }

        // A missing UTM parameter becomes "", so the stores and analytics calls below never
        // receive null.
        String utmSource = params.get("utm_source");
        if (utmSource == null) utmSource = "";
        String utmMedium = params.get("utm_medium");
        if (utmMedium == null) utmMedium = "";
        String utmCampaign = params.get("utm_campaign");
        if (utmCampaign == null) utmCampaign = "";

        // store raw values
        AppleAuthManager.getInstance().putString("play_raw_referrer", rawReferrer);
        AppleAuthManager.getInstance().putString("play_utm_source", utmSource);
        AppleAuthManager.getInstance().putString("play_utm_medium", utmMedium);
        AppleAuthManager.getInstance().putString("play_utm_campaign", utmCampaign);

        // build full params JSON + timestamps
        Map<String, Object> jsonParams = new LinkedHashMap<>();
        // The parameter order here follows HashMap iteration and is not stable. Only the two
        // timestamp keys are guaranteed to come last.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            jsonParams.put(entry.getKey(), entry.getValue());
        }
        jsonParams.put("referrer_click_timestamp_sec", clickTimestampSec);
        jsonParams.put("install_begin_timestamp_sec", installBeginTimestampSec);

        String json = ReferrerUtils.gson.toJson(jsonParams);
        AppleAuthManager.getInstance().putString("play_install_referrer_json", json != null ? json : "");

        // capture invite token from referrer if none is stored yet
        String inviteToken = params.get("invite_token");
        // An invite token is stored only when it is non-blank and no friend_invite_token is saved
        // yet, so an existing token is never overwritten. The value is stored trimmed.
        if (inviteToken != null && !inviteToken.trim().isEmpty()
                && AppleAuthManager.getInstance().getString("friend_invite_token").isEmpty()) {
            AppleAuthManager.getInstance().putString("friend_invite_token", inviteToken.trim());
        }

        // Structured analytics event
        Bundle bundle = new Bundle();
        // Event values are clipped by clip500, while the user properties below are further capped
        // at 100 characters by ReferrerUtils.truncate.
        bundle.putString("install_referrer", AnalyticsLogger.clip500(rawReferrer));
        bundle.putString("install_utm_source", AnalyticsLogger.clip500(utmSource));
        bundle.putString("install_utm_medium", AnalyticsLogger.clip500(utmMedium));
        bundle.putString("install_utm_campaign", AnalyticsLogger.clip500(utmCampaign));
        bundle.putString("install_referrer_click_timestamp_sec", Long.toString(clickTimestampSec));
        bundle.putString("install_begin_timestamp_sec", Long.toString(installBeginTimestampSec));
        AnalyticsLogger.getInstance().logCustomEvent(bundle, "play_install_referrer");

        // User properties
        AnalyticsLogger.getInstance().setUserProperty("install_utm_source", ReferrerUtils.truncate(utmSource));
        AnalyticsLogger.getInstance().setUserProperty("install_utm_medium", ReferrerUtils.truncate(utmMedium));
        AnalyticsLogger.getInstance().setUserProperty("install_utm_campaign", ReferrerUtils.truncate(utmCampaign));

        // Campaign deep-link: route recognised campaigns to the welcome page
        String gclid = params.get("gclid");
        // Campaign routing happens only when mobile ads are not ready or the user is not logged
        // in.
        if (!AdWaterfallManager.mobileAdsReady || !UserInfo.isLoggedIn()) {
            CampaignType campaign = CampaignType.fromCampaignName(utmCampaign);
            if (campaign != CampaignType.NONE) {
                AppleAuthManager.getInstance().putString("campaign_type", campaign.campaignName);
                if (campaign == CampaignType.FREE_TEXT) {
                    UserInfo.setShouldShowFromFreeTextCampaignDeepLink(true);
                }
                // gclid is saved only when the campaign is recognised and gclid is non-empty.
                if (gclid != null && !gclid.isEmpty()) {
                    AppleAuthManager.getInstance().putString("gclid", gclid);
                }
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("ACTION_GO_TO_WELCOME_CAMPAIGN"));
            }
        }

        // Mark reported and release threads waiting on the latch
        ReferrerUtils.markReported(context);
    }
}
