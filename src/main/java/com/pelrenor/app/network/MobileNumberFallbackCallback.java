/*
 * Handles the reply to a phone-number search during number selection. When numbers are present it
 * picks one at random and opens the plan page for it. When there are none it walks a fixed chain
 * of fallback area codes, issuing one new request per step until the chain ends. On failure it
 * still opens the plan page if the error reply carries a random number, and otherwise defers to
 * the interface's default handling. The flags and chooser pass unchanged to the plan page, the
 * next request or both.
 */
package com.pelrenor.app.network;

import android.content.Context;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.welcome.CampaignType;

import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.ChooseMobileNumber;

import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MobileNumberFallbackCallback implements ResponseErrorHandler {
    /**
     * allowFallback and showDialog are not read here; they are only passed to the next request.
     */
    public final boolean allowFallback;
    public final boolean allowLocal;
    public final boolean allowTollfree;
    public final Context context;
    public final String countryCode;
    public final MobileNumber.Type numberType;
    public final CampaignType chooser;
    public final boolean allowMobile;
    /**
     * Area code of the search this reply answers; it selects the next step of the fallback chain
     * and must not be null.
     */
    public final String areaCode;
    public final boolean showDialog;

    public MobileNumberFallbackCallback(Context context, MobileNumber.Type type, String countryCode, String areaCode, CampaignType chooser, boolean allowTollfree, boolean allowLocal, boolean allowMobile, boolean allowFallback, boolean showDialog) {
        this.context = context;
        this.countryCode = countryCode;
        this.numberType = type;
        this.allowTollfree = allowTollfree;
        this.allowLocal = allowLocal;
        this.allowMobile = allowMobile;
        this.allowFallback = allowFallback;
        this.chooser = chooser;
        this.areaCode = areaCode;
        this.showDialog = showDialog;
    }

    @Override
    public final void handleRevenue(JSONObject response) throws JSONException {
        // getJSONArray throws JSONException when phone_numbers is absent, so such a reply never
        // reaches the fallback chain.
        JSONArray phoneNumbers = response.getJSONArray("phone_numbers");
        if (phoneNumbers.length() > 0) {
            // nextInt(length) returns an index from 0 to length - 1, so with three numbers any of
            // indexes 0, 1 or 2 can be picked.
            JSONObject picked = phoneNumbers.getJSONObject(ThreadLocalRandom.current().nextInt(phoneNumbers.length()));
            // Both number and readable must be present, or getString throws.
            String number = picked.getString("number");
            String readable = picked.getString("readable");
            UserInfo.instance.getClass();
            ChooseMobileNumber.openGetPlanPageFrom(this.context, number, readable, UserInfo.getUserNumber(), new Country(this.countryCode), this.numberType, this.allowTollfree, this.allowLocal, this.allowMobile, this.chooser);
            return;
        }
        MobileNumber.Type type = MobileNumber.Type.LOCAL;
        String areaCode = this.areaCode;
        MobileNumber.Type type2 = this.numberType;
        String countryCode = this.countryCode;
        // Only LOCAL and TOLLFREE have a chain; any other type with an empty list ends here with
        // no further action.
        if (type2 == type) {
            Context context = this.context;
            // The empty-code start applies only to Canada, so a LOCAL search elsewhere with no
            // area code stops here. The later steps check only the code: a LOCAL search in any
            // country with 782 moves on to 902.
            if (areaCode.isEmpty() && "CA".equals(countryCode)) {
                ServerSideApi.logAreaFallback(countryCode, areaCode, "782");
                ServerSideApi.requestMobileNumbers(context, this.numberType, this.countryCode, "782", this.chooser, this.allowTollfree, this.allowLocal, this.allowMobile, this.allowFallback, this.showDialog);
                return;
            } else if (areaCode.equals("782")) {
                ServerSideApi.logAreaFallback(countryCode, areaCode, "902");
                ServerSideApi.requestMobileNumbers(context, this.numberType, this.countryCode, "902", this.chooser, this.allowTollfree, this.allowLocal, this.allowMobile, this.allowFallback, this.showDialog);
                return;
            } else if (areaCode.equals("902")) {
                // 506 has no branch, so an empty reply for it ends the LOCAL chain of empty, 782,
                // 902, 506.
                ServerSideApi.logAreaFallback(countryCode, areaCode, "506");
                ServerSideApi.requestMobileNumbers(context, this.numberType, this.countryCode, "506", this.chooser, this.allowTollfree, this.allowLocal, this.allowMobile, this.allowFallback, this.showDialog);
                return;
            }
        } else if (type2 == MobileNumber.Type.TOLLFREE) {
            Context context2 = this.context;
            // Toll-free searches start the chain from an empty code in any country.
            if (areaCode.isEmpty()) {
                ServerSideApi.logAreaFallback(countryCode, areaCode, "866");
                ServerSideApi.requestMobileNumbers(context2, this.numberType, this.countryCode, "866", this.chooser, this.allowTollfree, this.allowLocal, this.allowMobile, this.allowFallback, this.showDialog);
                return;
            } else if (areaCode.equals("866")) {
                ServerSideApi.logAreaFallback(countryCode, areaCode, "855");
                ServerSideApi.requestMobileNumbers(context2, this.numberType, this.countryCode, "855", this.chooser, this.allowTollfree, this.allowLocal, this.allowMobile, this.allowFallback, this.showDialog);
                return;
            } else if (areaCode.equals("855")) {
                ServerSideApi.logAreaFallback(countryCode, areaCode, "877");
                ServerSideApi.requestMobileNumbers(context2, this.numberType, this.countryCode, "877", this.chooser, this.allowTollfree, this.allowLocal, this.allowMobile, this.allowFallback, this.showDialog);
                return;
            } else if (areaCode.equals("877")) {
                ServerSideApi.logAreaFallback(countryCode, areaCode, "844");
                ServerSideApi.requestMobileNumbers(context2, this.numberType, this.countryCode, "844", this.chooser, this.allowTollfree, this.allowLocal, this.allowMobile, this.allowFallback, this.showDialog);
                return;
            } else if (areaCode.equals("844")) {
                ServerSideApi.logAreaFallback(countryCode, areaCode, "833");
                ServerSideApi.requestMobileNumbers(context2, this.numberType, this.countryCode, "833", this.chooser, this.allowTollfree, this.allowLocal, this.allowMobile, this.allowFallback, this.showDialog);
                return;
            } else if (areaCode.equals("833")) {
                // 888 is the last step. The toll-free order is empty, 866, 855, 877, 844, 833,
                // 888, and any code outside it stops at once.
                ServerSideApi.logAreaFallback(countryCode, areaCode, "888");
                ServerSideApi.requestMobileNumbers(context2, this.numberType, this.countryCode, "888", this.chooser, this.allowTollfree, this.allowLocal, this.allowMobile, this.allowFallback, this.showDialog);
                return;
            }
        }
    }

    @Override
    public final void onFailure2(String status, JSONObject json, Exception error) {
        // json must not be null; optString yields an empty string when random_number is missing.
        String randomNumber = json.optString("random_number");
        if (!randomNumber.isEmpty()) {
            AnalyticsLogger instance = AnalyticsLogger.getInstance();
            AnalyticsEvent analyticsEvent = AnalyticsEvent.userAction;
            MobileNumber.Type type = this.numberType;
            // The label records the country and the number type's key, or none when no type was
            // given.
            instance.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, analyticsEvent, String.format(Locale.US, "get_mobile_numbers|event=random_number_fallback|country=%s|number_type=%s", this.countryCode, type == null ? "none" : type.getKey()));
            // The number and display name come from a MobileNumber built from the returned string.
            MobileNumber mobileNumber = new MobileNumber(randomNumber);
            String number = mobileNumber.number;
            String displayName = mobileNumber.displayName;
            UserInfo.instance.getClass();
            ChooseMobileNumber.openGetPlanPageFrom(this.context, number, displayName, UserInfo.getUserNumber(), new Country(this.countryCode), type, this.allowTollfree, this.allowLocal, this.allowMobile, this.chooser);
            return;
        }
        // Without a random number, failure handling falls back to the interface's default.
        ResponseErrorHandler.super.onFailure2(status, json, error);
    }
}
