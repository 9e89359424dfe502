package app.auth.flow;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.pelrenor.app.models.JsonResultListener;
import com.pelrenor.app.network.ServerSideApi;

import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Answer of the email lookup that UnifiedAuthEntryViewModel.routeValidEmail starts for a campaign
 * user: a new email creates the account, a known one signs in; an invalid email or a failed lookup
 * ends the flow with a failure event.
 */
public final class CampaignLoginCallback implements JsonResultListener {
    /** OAuth provider of the flow: 1 Google, 2 Apple. */
    public final int mode;
    public final Activity activity;
    public final String email;
    public final String signUpMode;
    /** Gets the flow's AuthEvents; when null, next gets them. */
    public final MutableLiveData results;
    public final Consumer next;

    public CampaignLoginCallback(int mode, Activity activity, String email, String signUpMode,
                                 MutableLiveData results, Consumer next) {
        this.mode = mode;
        this.activity = activity;
        this.email = email;
        this.signUpMode = signUpMode;
        this.results = results;
        this.next = next;
    }

    @Override
    public void onSuccess(JSONObject data) {
        String hasUser = data == null ? "" : data.optString("has_user");
        if ("no".equals(hasUser)) {
            UnifiedAuthEntryViewModel.createUserAccount(mode, activity, email, signUpMode, results, next);
        } else if ("yes".equals(hasUser)) {
            ServerSideApi.signInUser(email, signUpMode, new AccountFallbackCallback(results, next, email, mode, 0));
        } else if ("invalid".equals(hasUser) || "none".equals(hasUser)) {
            UnifiedAuthEntryViewModel.deliverResult(results, next, AuthEvent.invalidEmailState());
            UnifiedAuthEntryViewModel.reportAuthFailed(mode, "invalid_email");
        } else {
            onFailure("generic_failure");
        }
    }

    @Override
    public void onFailure(String error) {
        UnifiedAuthEntryViewModel.deliverResult(results, next, AuthEvent.genericFailureState());
        UnifiedAuthEntryViewModel.reportAuthFailed(mode, "lookup_failed");
    }
}
