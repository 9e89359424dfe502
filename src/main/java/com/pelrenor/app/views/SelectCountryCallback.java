/*
 * Handles the available-numbers lookup for SelectCountryOld. A successful reply fills the screen's
 * availableNumbers and either shows a confirmation dialog or, when the list is empty, opens
 * GetPlan with the server's random number. On failure, a country outside North America opens
 * GetPlan with an empty number, and any other country gets an error dialog.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Parcelable;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ResponseErrorHandler;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SelectCountryCallback implements ResponseErrorHandler {
    public final SelectCountryOld screen;
    /**
     * Used only as the Intent's context in openGetPlan; startActivity is called on screen.
     */
    public final SelectCountryOld context;

    public SelectCountryCallback(SelectCountryOld selectCountry, SelectCountryOld launchContext) {
        this.screen = selectCountry;
        this.context = launchContext;
    }

    public final void openGetPlan(String number) {
        Intent intent = new Intent(this.context, GetPlan.class);
        intent.putExtra("country", this.screen.country);
        // A null number becomes an empty string before it is wrapped in MobileNumber. The failure
        // path also passes an empty string.
        if (number == null) {
            number = "";
        }
        intent.putExtra("selectedMobileNumber", new MobileNumber(number));
        // numberType is cast to Parcelable so putExtra stores it through the Parcelable overload.
        intent.putExtra("numberType", (Parcelable) this.screen.numberType);
        intent.putExtra("isChangingNumber", false);
        intent.putExtra("isFromForeignNumberItem", this.screen.fromForeignNumberItem);
        this.screen.startActivity(intent);
    }

    @Override
    public final void handleRevenue(JSONObject response) throws JSONException {
        JSONArray phoneNumbers = response.getJSONArray("phone_numbers");
        SelectCountryOld selectCountry = this.screen;
        // Any exception while reading entries is caught and reported. Numbers added before the bad
        // entry stay, so a bad third entry still leaves two choices.
        try {
            selectCountry.availableNumbers = new ArrayList<>();
            for (int i = 0; i < phoneNumbers.length(); i++) {
                JSONObject entry = phoneNumbers.getJSONObject(i);
                String number = entry.getString("number");
                String readable = entry.getString("readable");
                MobileNumber mobileNumber = new MobileNumber(number, readable);
                selectCountry.availableNumbers.add(mobileNumber);
            }
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logTriple("SelectAreaCode", "getAvailableMobileNumbers", e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
        }

        ArrayList<MobileNumber> list = selectCountry.availableNumbers;
        // random_number is read only on this path. If it is absent, getString throws JSONException
        // out of handleRevenue.
        if (list == null || list.isEmpty()) {
            this.openGetPlan(response.getString("random_number"));
        } else {
            // The screen itself is passed as the dialog's listener, with the tag
            // select_mobile_number.
            AppDialogs.showActionDialog(selectCountry, selectCountry.getString(R.string.select_area_code_success), null, selectCountry.getString(R.string.dialog_ok), selectCountry, "select_mobile_number");
        }
    }

    @Override
    public final void logError(String message, Exception error) {
        ResponseErrorHandler.super.logError(message, error);
        if (this.screen.country.isOutsideNorthAmerica()) {
            this.openGetPlan("");
        } else {
            AppDialogs.showDialogWithTag(this.screen, this.screen.getString(R.string.select_area_code_failed), this.screen.getString(R.string.select_area_code_desc), this.screen.getString(R.string.dialog_ok), null, null);
        }
    }
}
