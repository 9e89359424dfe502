/*
 * Handles the response to a phone-number lookup for the chat screen. A non-empty phone_numbers
 * array leads to one number, picked at random, being opened on the get-plan page with the user's
 * own number and the requested country. A missing or empty array, an error code, a logged error
 * and a connection error all fall back to retryWithDefaultCountry.
 */
package app.callbacks4;

import app.callbacks.Navigator;

import com.pelrenor.app.views.Chat;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.views.ChooseMobileNumber;

import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneNumberCallback implements ResponseErrorHandler {
    public final Chat chat;
    public final String countryCode;
    public final MobileNumber.Type numberType;
    /**
     * When true, a failure never tries another country and goes straight to the multi-select
     * screen.
     */
    public final boolean strictCountry;

    public PhoneNumberCallback(Chat chat, String countryCode, MobileNumber.Type numberType, boolean strictCountry) {
        this.chat = chat; this.countryCode = countryCode; this.numberType = numberType; this.strictCountry = strictCountry;
    }

    @Override
    public void handleErrorCode(Exception exc, int errorCode) {
        retryWithDefaultCountry();
    }

    public void retryWithDefaultCountry() {
        // Stops the fallback once this request was already for CA, so a CA failure opens
        // multi-select instead of asking for CA again.
        if (strictCountry || "CA".equals(countryCode)) {
            Navigator.openMultiSelect(chat);
            return;
        }
        String parseDialNumber = Chat.phoneNumber;
        chat.checkRegionAndSend("CA", true);
    }

    @Override
    public void handleRevenue(JSONObject json) throws JSONException {
        JSONArray phoneNumbers = json.optJSONArray("phone_numbers");
        if (phoneNumbers == null || phoneNumbers.length() <= 0) {
            retryWithDefaultCountry();
            return;
        }
        // nextInt is bounded by the array length, which the guard above makes at least 1; e.g.
        // three entries give an index from 0 to 2.
        JSONObject numberObj = phoneNumbers.getJSONObject(ThreadLocalRandom.current().nextInt(phoneNumbers.length()));
        // getString throws JSONException if the entry lacks number or readable, and the page then
        // never opens.
        String readable = numberObj.getString("number");
        String formatted = numberObj.getString("readable");
        UserInfo appSession = UserInfo.instance;
        appSession.getClass();
        String userPhone = UserInfo.getUserNumber();
        Country country = new Country(countryCode);
        ChooseMobileNumber.openGetPlanPageFrom(chat, readable, formatted, userPhone, country, numberType, false, false, false, null);
    }

    @Override
    public void logError(String str, Exception exc) {
        retryWithDefaultCountry();
    }

    @Override
    public void onConnectionError(ServerRequestException serverRequestException) {
        retryWithDefaultCountry();
    }
}
