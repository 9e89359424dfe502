/*
 * Turns the outcome of an asynchronous server call into an AuthEvent, with the variant fixed by
 * kind. Kind 0 answers success with type 13, carrying the email and response body, and answers
 * failure with type 24, carrying only the email. Any other kind answers success with 25 and
 * failure with 26, without an email. Every outcome goes through
 * UnifiedAuthEntryViewModel.deliverResult, so the live data is used whenever it is non-null.
 * Failures also record an analytics failure tagged with flow.
 */
package app.auth.flow;

import androidx.lifecycle.MutableLiveData;

import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Response callback for account creation (kind 1, see
 * {@code UnifiedAuthEntryViewModel#createUserAccount}) and for the password
 * fallback sign-in (kind 0).
 */
public final class AccountFallbackCallback implements com.pelrenor.app.network.ResponseErrorHandler {
    /**
     * Target of deliverResult; may be null, and then consumer receives the event instead.
     * deliverResult uses setValue, which LiveData allows only on the main thread.
     */
    public final MutableLiveData result;
    public final Consumer consumer;
    public final String email;
    /**
     * Analytics mode for failure reports: 1 tags Google, 2 Apple; any other value makes
     * reportAuthFailed throw.
     */
    public final int flow;

    public AccountFallbackCallback(MutableLiveData result, Consumer consumer, String email, int flow, int kind) {
        this.kind = kind;
        this.result = result;
        this.consumer = consumer;
        this.email = email;
        this.flow = flow;
    }
    public final int kind;

    @Override
    public final void handleRevenue(JSONObject body) {
        switch (kind) {
            case 0: {
                app.auth.flow.AuthEvent ev = new app.auth.flow.AuthEvent(13,
                        null, email, 0, null, null, body);
                app.auth.flow.UnifiedAuthEntryViewModel.deliverResult(
                        result, consumer, ev);
                break;
            }
            default: {
                // Creation success is type 25 with the email and the unchanged body; every kind
                // other than 0 lands here.
                AuthEvent ev = new AuthEvent(
                        25, null, email, 0, null, null, body);
                UnifiedAuthEntryViewModel.deliverResult(result, consumer, ev);
                break;
            }
        }
    }

    @Override
    public final void onFailure2(String message, JSONObject body, Exception exception) {
        switch (kind) {
            case 0: {
                // The interface's default handling runs first, then the analytics reason
                // signin_failed_password_fallback, then the UI event; the default branch below
                // delivers the event before reporting.
                com.pelrenor.app.network.ResponseErrorHandler.super.onFailure2(message, body,
                        exception);
                app.auth.flow.UnifiedAuthEntryViewModel.reportAuthFailed(flow, "signin_failed_password_fallback");
                app.auth.flow.AuthEvent ev = new app.auth.flow.AuthEvent(24,
                        null, email, 0, null, null, null);
                app.auth.flow.UnifiedAuthEntryViewModel.deliverResult(
                        result, consumer, ev);
                break;
            }
            default: {
                com.pelrenor.app.network.ResponseErrorHandler.super.onFailure2(message, body,
                        exception);
                AuthEvent ev = new AuthEvent(
                        26, null, null, 0, null, null, null);
                UnifiedAuthEntryViewModel.deliverResult(result, consumer, ev);
                UnifiedAuthEntryViewModel.reportAuthFailed(flow, "create_failed");
                break;
            }
        }
    }

    @Override
    public final void logError(String message, Exception exception) {
        switch (kind) {
            case 0: {
                // The transport-error path mirrors onFailure2, so each kind reaches the UI with
                // the same event whichever way the call fails.
                com.pelrenor.app.network.ResponseErrorHandler.super.logError(message,
                        exception);
                app.auth.flow.UnifiedAuthEntryViewModel.reportAuthFailed(flow, "signin_failed_password_fallback");
                app.auth.flow.AuthEvent ev = new app.auth.flow.AuthEvent(24,
                        null, email, 0, null, null, null);
                app.auth.flow.UnifiedAuthEntryViewModel.deliverResult(
                        result, consumer, ev);
                break;
            }
            default: {
                com.pelrenor.app.network.ResponseErrorHandler.super.logError(message, exception);
                AuthEvent ev = new AuthEvent(
                        26, null, null, 0, null, null, null);
                UnifiedAuthEntryViewModel.deliverResult(result, consumer, ev);
                UnifiedAuthEntryViewModel.reportAuthFailed(flow, "create_failed");
                break;
            }
        }
    }
}
