/*
 * Response handler for a password sign-in request. On success it saves the returned user token
 * under the email, stores the account profile, and then routes on. On an error code, a logged
 * error or a connection error, it runs onFailure if one was given and otherwise routes on just as
 * on success.
 */
package app.auth.flow;

import android.app.Activity;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignInRequestCallback implements ResponseErrorHandler {
    public final String email;
    public final Activity activity;
    public final Runnable onSuccess;
    public final Runnable onFailure;

    public SignInRequestCallback(String email, Activity activity, Runnable onSuccess, Runnable onFailure) {
        this.email = email;
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void logError(String message, Exception e) {
        // A null onFailure makes each failure path fall through to routeAfterAuth, the same as
        // success.
        if (onFailure != null) {
            onFailure.run();
        } else {
            UnifiedAccountPasswordActivity.routeAfterAuth(activity, email, onSuccess);
        }
    }

    @Override
    public final void handleErrorCode(Exception e, int errorCode) {
        if (onFailure != null) {
            onFailure.run();
        } else {
            UnifiedAccountPasswordActivity.routeAfterAuth(activity, email, onSuccess);
        }
    }

    @Override
    public final void handleRevenue(JSONObject object) throws JSONException {
        // getString and getJSONObject throw JSONException when a key is missing, so in that case
        // nothing is saved and routeAfterAuth is never reached.
        String token = object.getString("user_token");
        JSONObject profile = object.getJSONObject("account");
        UserInfo.saveUserToken(email, token);
        UserInfo.instance.saveUserProfile(profile);
        UnifiedAccountPasswordActivity.routeAfterAuth(activity, email, onSuccess);
    }

    @Override
    public final void onConnectionError(ServerRequestException e) {
        if (onFailure != null) {
            onFailure.run();
        } else {
            UnifiedAccountPasswordActivity.routeAfterAuth(activity, email, onSuccess);
        }
    }
}
