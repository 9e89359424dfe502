/*
 * Handles the server's answer to a Google sign-up request. Both paths first dismiss the connecting
 * dialog and log a signUpWithGoogle event. On failure, the response text picks either a dialog or
 * a session reset. On success, the returned token and location fields are stored, the user
 * bootstrap starts, and the account-created dialog is shown with an action that receives the
 * email.
 */
package app.callbacks;

import android.app.Activity;

import app.tasks7.ContactLookup;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInCallback implements ResponseErrorHandler {
    private final GoogleAuthManager callback;
    private final Activity activity;
    private final String email;

    public GoogleSignInCallback(GoogleAuthManager callback, final Activity activity, String email) {
        this.callback = callback;
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onFailure2(String rawResponse, JSONObject serverResponse, Exception extra) {
        ResponseErrorHandler.super.logError(rawResponse, extra);
        final Activity activity = this.activity;
        ContactLookup.dismissSafely(ServerSideApi.getLoadingDialog(activity, R.string.server_connecting));
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.GOOGLE_AUTH_MANAGER, AnalyticsEvent.signUpWithGoogle, rawResponse);
        if (rawResponse.equals("failed")) {
            final String sign_in_with_google_failed_title = activity.getString(R.string.sign_in_with_google_failed_title);
            final String sign_in_with_google_failed_content = activity.getString(R.string.sign_in_with_google_failed_content);
            final String string = activity.getString(com.tapjoy.sdk.R.string.ok);
            AppDialogs.showSimpleDialogNoCallback(sign_in_with_google_failed_title, activity, sign_in_with_google_failed_content, string);
        } else if (rawResponse.equals("failed_has_account")) {
            final UiActionRunnable action = new UiActionRunnable(activity, 7);
            callback.clearCachedSession(action);
        } else {
            final String account_exists = activity.getString(R.string.account_exists);
            final String try_another_email = activity.getString(R.string.try_another_email);
            final String okay_got_it = activity.getString(R.string.okay_got_it);
            AppDialogs.showSimpleDialogNoCallback(account_exists, activity, try_another_email, okay_got_it);
        }
    }

    @Override
    public void handleRevenue(JSONObject jsonObject) throws JSONException {
        final AnalyticsLogger instance = AnalyticsLogger.getInstance();
        final AnalyticsComponent google_auth_manager = AnalyticsComponent.GOOGLE_AUTH_MANAGER;
        final AnalyticsEvent sign_up_with_google = AnalyticsEvent.signUpWithGoogle;
        instance.logEventWithLabel(google_auth_manager, sign_up_with_google, "success");
        final Activity activity = this.activity;
        ContactLookup.dismissSafely(ServerSideApi.getLoadingDialog(activity, R.string.server_connecting));
        // getString throws JSONException when user_token is missing, after the success event has
        // already been logged and the dialog dismissed. The optString fields below default to
        // empty strings instead.
        final String string = jsonObject.getString("user_token");
        UserInfo.saveUserToken(this.email, string);
        final String optString = jsonObject.optString("user_country");
        final String optString2 = jsonObject.optString("address_country");
        final String optString3 = jsonObject.optString("address_subregion");
        final String optString4 = jsonObject.optString("reg_area_code");
        // The subregion is written to the shared preferences, while the other three values go
        // through UserInfo setters.
        AppleAuthManager.getPrefsInstance().setString("address_subregion", optString3);
        UserInfo.setUserCountry(optString);
        UserInfo.setAddressCountry(optString2);
        UserInfo.setRegAreaCode(optString4);
        ServerSideApi.userBootstrap(new ResultConsumer(0));
        AppDialogs.showAccountCreatedDialog(activity, new PhoneNumberAction(activity, this.email, 1));
    }
}
