package app.login;

import androidx.lifecycle.MutableLiveData;

import app.auth.flow.AuthEvent;
import app.auth.flow.UnifiedAuthEntryViewModel;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the e-mail lookup made for a signed-in user binding an OAuth e-mail: the view model
 * decides from has_user / has_account whether the account can move onto the e-mail. Any failure
 * posts the generic failure event.
 */
public class EmailLoginCallback implements ResponseErrorHandler, com.pelrenor.app.models.JsonResultListener {
    /** Provider of the flow: 1 Google, 2 Apple. */
    public int mode;
    public String email;
    public String signUpMode;
    public MutableLiveData results;

    @Override
    public void handleRevenue(JSONObject body) throws JSONException {
        UnifiedAuthEntryViewModel.resolveExistingUser(mode, email, signUpMode, body, results);
    }

    @Override
    public void onFailure2(String message, JSONObject body, Exception e) {
        fail("lookup_failed");
    }

    @Override
    public void logError(String message, Exception e) {
        fail("lookup_error");
    }

    @Override
    public void onConnectionError(ServerRequestException e) {
        fail("connection_error");
    }

    /** The lookup answer as UserInfo.loginWithNumber delivers it. */
    @Override
    public void onSuccess(JSONObject data) {
        try {
            handleRevenue(data);
        } catch (JSONException e) {
            fail("lookup_error");
        }
    }

    @Override
    public void onFailure(String error) {
        fail("lookup_failed");
    }

    final void fail(String reason) {
        UnifiedAuthEntryViewModel.postFailure(mode, results, AuthEvent.genericFailureState(), reason);
    }
}
