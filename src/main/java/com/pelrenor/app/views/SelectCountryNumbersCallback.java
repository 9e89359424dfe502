/*
 * Receives the reply to a request for available phone numbers on the SelectCountry screen. On
 * success it parses phone_numbers into MobileNumber objects kept in the screen's availableNumbers
 * and shows a dialog tagged select_mobile_number that reports back to the screen. When nothing
 * parses, or the request fails for a country outside North America, it goes straight to
 * GetPlanNew. A failure for a North American country shows an area-code error dialog instead.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Parcelable;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ResponseErrorHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

public final class SelectCountryNumbersCallback implements ResponseErrorHandler {
    public final SelectCountry activity;
    /**
     * Country, numberType, the results and the dialogs all use host, while activity serves only as
     * the Intent's context.
     */
    public final SelectCountry host;

    public SelectCountryNumbersCallback(SelectCountry host, SelectCountry activity) {
        this.host = host;
        this.activity = activity;
    }

    public final void openGetPlan(String returnedRandomNumber) {
        Intent getplanpage = new Intent(this.activity, GetPlanNew.class);
        getplanpage.putExtra("country", this.host.country);
        // A null number becomes an empty string, so GetPlanNew always receives a MobileNumber.
        getplanpage.putExtra("selectedMobileNumber", new MobileNumber(returnedRandomNumber != null ? returnedRandomNumber : ""));
        getplanpage.putExtra("numberType", (Parcelable) this.host.numberType);
        getplanpage.putExtra("isChangingNumber", false);
        getplanpage.putExtra("isFromForeignNumberItem", this.host.fromForeignNumberItem);
        this.host.startActivity(getplanpage);
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void logError(String message, Exception ex) {
        // Keeps the interface's default error logging, then picks the fallback.
        ResponseErrorHandler.super.logError(message, ex);
        // Outside North America the flow continues to GetPlanNew with an empty number. Otherwise
        // the user sees the failure dialog and stays on the screen.
        if (this.host.country.isOutsideNorthAmerica()) {
            openGetPlan("");
        } else {
            AppDialogs.showMessageDialog(this.host, this.host.getString(R.string.select_area_code_failed), this.host.getString(R.string.select_area_code_desc), this.host.getString(R.string.dialog_ok), null, null);
        }
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void handleRevenue(JSONObject revenue) throws JSONException {
        // Throws JSONException if phone_numbers is absent, before availableNumbers is touched.
        JSONArray numbers = revenue.getJSONArray("phone_numbers");
        SelectCountry.tracker.logEventWithLabel(this.host.getScreen(), AnalyticsEvent.getMobileNumbers, String.format("Phone numbers:%s", numbers));
        try {
            // The list is replaced rather than appended to. If parsing stops midway, it keeps the
            // numbers read so far.
            this.host.availableNumbers = new ArrayList<>();
            for (int i = 0; i < numbers.length(); i++) {
                JSONObject obj = numbers.getJSONObject(i);
                String number = obj.optString("number");
                String readable = obj.optString("readable");
                String oldNumber = obj.optString("phone_number");
                // optString returns an empty string for a missing key. So an entry with only
                // phone_number takes the one-argument constructor, while an entry with number uses
                // it together with readable.
                MobileNumber n = number.isEmpty() ? new MobileNumber(oldNumber) : new MobileNumber(number, readable);
                this.host.availableNumbers.add(n);
            }
        } catch (Exception aex) {
            SelectCountry.tracker.logEventWithLabel(this.host.getScreen(), AnalyticsEvent.getAvailableMobileNumbers, String.format("Failed to parse out the mobile numbers:%s. Error:%s", numbers, aex.getMessage()));
            AnalyticsLogger.getInstance().reportError(aex);
        }
        if (this.host.availableNumbers == null || this.host.availableNumbers.isEmpty()) {
            SelectCountry.tracker.logEventWithLabel(this.host.getScreen(), AnalyticsEvent.getMobileNumbers, "Failed to get available numbers");
            // With no numbers the server's random_number is used instead. getString throws
            // JSONException if it is missing.
            openGetPlan(revenue.getString("random_number"));
            return;
        }
        SelectCountry.tracker.logEventWithLabel(this.host.getScreen(), AnalyticsEvent.getMobileNumbers, "Successfully got available numbers");
        AppDialogs.showActionDialog(this.host, this.host.getString(R.string.select_area_code_success), null, this.host.getString(R.string.dialog_ok), this.host, "select_mobile_number");
    }
}
