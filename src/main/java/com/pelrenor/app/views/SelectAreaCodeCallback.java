/*
 * Handles the server reply after an area code is picked on SelectAreaCode. On success it first
 * marks in preferences that only a verification code still has to be received. A temporary-account
 * user is then sent to the sign-up options with a US wireless number preset. Any other user has
 * the returned token and account profile saved and goes to AskPermissionNew. A failed reply hands
 * control back to the screen's select_mobile_number action.
 */
package com.pelrenor.app.views;

import android.content.Intent;

import app.callbacks.AppleAuthManager;
import app.callbacks.Navigator;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelectAreaCodeCallback implements ResponseErrorHandler {
    public final SelectAreaCode activity;

    public SelectAreaCodeCallback(SelectAreaCode paramSelectAreaCode) {
        activity = paramSelectAreaCode;
    }

    @Override
    public void handleRevenue(JSONObject paramJSONObject) throws JSONException {
        UserInfo userInfo = UserInfo.instance;
        AppleAuthManager.getPrefsInstance().put("only_needs_to_receive_verification_code", Boolean.TRUE);
        Intent localIntent;
        if (UserInfo.isTempAccountNumber()) {
            localIntent = Navigator.buildSignUpOptionIntent(activity, false);
            UserInfo.setNumberInfo(new InternationalNumberInfo(Country.UNITED_STATES,
                MobileNumber.Type.WIRELESS));
        } else {
            // getString and getJSONObject throw JSONException when user_token or account is
            // missing, so the method stops with only the preference flag written.
            String str = paramJSONObject.getString("user_token");
            String number = UserInfo.getUserNumber();
            JSONObject accountJson = paramJSONObject.getJSONObject("account");
            UserInfo.saveUserToken(number, str);
            userInfo.saveUserProfile(accountJson);
            localIntent = new Intent(activity, AskPermissionNew.class);
        }
        // setFlags replaces any flags set on the intent earlier.
        localIntent.setFlags(268468224);
        activity.startActivity(localIntent);
    }

    @Override
    public void logError(String paramString, Exception paramException) {
        activity.handleAction("select_mobile_number");
    }
}
