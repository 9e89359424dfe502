/*
 * Handles the create-free-account reply for the FreePlanTerms activity passed in at construction.
 * On success it stores the returned token and account profile under the current user number,
 * resets the number info to the default country as wireless, and opens the permission screen. On
 * failure it logs and shows a failure dialog.
 */
package com.pelrenor.app.views;

import android.content.Intent;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;

import app.callbacks.AppDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public final class FreePlanTermsAccountCallback implements ResponseErrorHandler {
    public final FreePlanTerms terms;

    public FreePlanTermsAccountCallback(FreePlanTerms terms) {
        this.terms = terms;
    }

    @Override
    public final void handleRevenue(JSONObject jsonObject) throws JSONException {
        // Both JSON reads happen before the first save. A reply missing user_token or account
        // throws JSONException, and nothing is stored.
        String userToken = jsonObject.getString("user_token");
        UserInfo userInfo = UserInfo.instance;
        String userNumber = UserInfo.getUserNumber();
        JSONObject account = jsonObject.getJSONObject("account");
        UserInfo.saveUserToken(userNumber, userToken);
        userInfo.saveUserProfile(account);
        Intent intent = new Intent(this.terms, AskPermissionNew.class);
        UserInfo.setNumberInfo(new InternationalNumberInfo(Country.DEFAULT, MobileNumber.Type.WIRELESS));
        // NEW_TASK together with CLEAR_TASK drops the terms screen and everything beneath it, so
        // Back from the permission screen cannot return into the sign-up flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.terms.startActivity(intent);
    }

    @Override
    public final void logError(String message, Exception error) {
        ResponseErrorHandler.super.logError(message, error);
        FreePlanTerms freePlanTerms = this.terms;
        // The dialog's button action is a RunnableTask with id 6, built on this callback.
        AppDialogs.showSimpleDialog(freePlanTerms, freePlanTerms.getString(R.string.create_free_account_failed_title), freePlanTerms.getString(R.string.create_free_account_failed_content), freePlanTerms.getString(R.string.dialog_ok), new RunnableTask(this, 6));
    }
}
