/*
 * Maps the result of an overwrite-user or sign-in request onto the shared results live data.
 * Success posts type 14 (kind 0) or 13 (any other kind) with the email and the raw response body.
 * Both failure paths hand the server message to reportOverwriteFailure or reportSignInFailure.
 * Those post 12 for failed_has_account and otherwise 16 or 15, tagging analytics with flow.
 */
package app.auth.flow;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

/**
 * Response callback whose behaviour is selected by the {@code kind}
 * supplied at construction:
 * <ul>
 *   <li>0: overwrite user, started by
 *       {@code UnifiedAuthEntryViewModel#resolveExistingUser}.</li>
 *   <li>1: sign in, started by
 *       {@code UnifiedAuthEntryViewModel#routeEmailLogin}.</li>
 * </ul>
 */
public final class OverwriteResultCallback implements com.pelrenor.app.network.ResponseErrorHandler {
    /** Failure / overwrite branches share the same email + result listener. */
    public final MutableLiveData result;
    /**
     * Copied into success events only; failure events carry no email.
     */
    public final String email;
    /** Mode-flow int forwarded to the shared failure handler. */
    public final int flow;

    public OverwriteResultCallback(MutableLiveData result, String email, int flow, int kind) {
        this.kind = kind;
        this.result = result;
        this.email = email;
        this.flow = flow;
    }
    public final int kind;

    @Override
    public final void handleRevenue(JSONObject body) {
        switch (kind) {
            case 0: {
                // Overwrite user
                AuthEvent ev = new AuthEvent(14, null, email, 0, null, null, body);
                // postValue may be called from any thread, and LiveData hands the value to
                // observers on the main thread; result must be non-null.
                result.postValue(ev);
                break;
            }
            default: {
                // Sign in
                AuthEvent ev = new AuthEvent(13, null, email, 0, null, null, body);
                result.postValue(ev);
                break;
            }
        }
    }

    @Override
    public final void onFailure2(String message, JSONObject body, Exception exception) {
        switch (kind) {
            case 0: {
                // Default handling runs first, then the failure mapping. A null message is not
                // failed_has_account, so it yields the generic overwrite failure 16.
                com.pelrenor.app.network.ResponseErrorHandler.super.onFailure2(message, body,
                        exception);
                app.auth.flow.UnifiedAuthEntryViewModel.reportOverwriteFailure(flow, result,
                        message);
                break;
            }
            default: {
                com.pelrenor.app.network.ResponseErrorHandler.super.onFailure2(message, body,
                        exception);
                app.auth.flow.UnifiedAuthEntryViewModel.reportSignInFailure(flow, result, message);
                break;
            }
        }
    }

    @Override
    public final void logError(String message, Exception exception) {
        switch (kind) {
            case 0: {
                com.pelrenor.app.network.ResponseErrorHandler.super.logError(message,
                        exception);
                app.auth.flow.UnifiedAuthEntryViewModel.reportOverwriteFailure(flow, result, message);
                break;
            }
            default: {
                // Transport errors take the same route as server failures, so the message alone
                // decides between 12 and 15.
                com.pelrenor.app.network.ResponseErrorHandler.super.logError(message, exception);
                app.auth.flow.UnifiedAuthEntryViewModel.reportSignInFailure(flow, result, message);
                break;
            }
        }
    }
}
