/*
 * Response handler for an email lookup on the password screen. A successful response goes to
 * processAccountLookup with the email; the overridden error paths either report the message or
 * show a cannot-proceed dialog.
 */
package app.auth.flow;

import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

public final class EmailCheckCallback implements ResponseErrorHandler {
    public final UnifiedAccountPasswordActivity activity;
    public final String email;

    public EmailCheckCallback(UnifiedAccountPasswordActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void handleErrorCode(Exception e, int errorCode) {
        // The interface's default handling runs first, and the dialog is shown after it.
        ResponseErrorHandler.super.handleErrorCode(e, errorCode);
        AppDialogs.showEmailScreenshotDialog(activity, activity.getString(R.string.cannot_proceed));
    }

    @Override
    public final void handleRevenue(JSONObject response) {
        // Action 5 only finishes the activity. It and the v_2 object, built from this callback
        // with 24, are the two continuations processAccountLookup receives, together with the flag
        // true.
        PasswordRunnable noAccount = new PasswordRunnable(activity, 5);
        com.applovin.impl.sdk.v_2 existingAccount = new com.applovin.impl.sdk.v_2(this, 24);
        UnifiedAccountPasswordActivity.processAccountLookup(activity, email, response, true, noAccount, existingAccount);
    }

    @Override
    public final void logError(String message, Exception e) {
        UnifiedAccountPasswordActivity.reportLookupError(activity, message);
    }

    @Override
    public final void onFailure2(String message, JSONObject errorBody, Exception e) {
        UnifiedAccountPasswordActivity.reportLookupError(activity, message);
    }
}
