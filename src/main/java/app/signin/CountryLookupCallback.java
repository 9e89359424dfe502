package app.signin;

import android.app.Activity;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Answer of the account lookup made during a campaign user's Google sign-in. An account whose
 * user has a country goes on with sign-in; otherwise originCountryCall asks for the country
 * first. A failed lookup also asks for the country.
 */
public final class CountryLookupCallback implements ResponseErrorHandler {
    public final String googleIdToken;
    public final Activity activity;
    public final Runnable googleTokenCall;
    public final Runnable originCountryCall;

    public CountryLookupCallback(String googleIdToken, Activity activity, Runnable googleTokenCall, Runnable originCountryCall) {
        this.googleIdToken = googleIdToken;
        this.activity = activity;
        this.googleTokenCall = googleTokenCall;
        this.originCountryCall = originCountryCall;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        JSONObject user = data == null ? null : data.optJSONObject("user");
        String country = user == null ? "" : user.optString("country", "");
        if (!country.trim().isEmpty()) {
            UnifiedAccountPasswordActivity.continueSignIn(activity, googleIdToken, googleTokenCall);
        } else if (originCountryCall != null) {
            originCountryCall.run();
        }
    }

    @Override
    public void handleErrorCode(Exception throwable, int statusCode) {
        ResponseErrorHandler.super.handleErrorCode(throwable, statusCode);
        if (originCountryCall != null) {
            originCountryCall.run();
        }
    }
}
