/*
 * Wraps another ResponseErrorHandler and forwards every outcome to it, with the integer mode
 * choosing extra logging. Mode 0 writes a getBalanceSubscription "(non-blocking)" log line for
 * each failure before forwarding. Any other mode forwards plainly, except that connection failures
 * are also reported and error codes first go through the interface's default handling. Every
 * failure path ends in the delegate's logError with a result string, while success reaches the
 * delegate's handleRevenue unchanged.
 */
package com.pelrenor.app.network;

import app.callbacks.AppConstants;
import app.callbacks.AnalyticsLogger;
import app.coachmark.OnboardingUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BalanceSubscriptionCallback implements ResponseErrorHandler {
    /**
     * Only 0 is checked; every other value takes the default branches.
     */
    public final int mode;
    /**
     * Receives all forwarded calls; logError and handleRevenue skip the call when it is null.
     */
    public final ResponseErrorHandler delegate;

    public BalanceSubscriptionCallback(ResponseErrorHandler delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    /**
     * The response object is not used; only the result string and exception are forwarded, as a
     * logError call.
     */
    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void onFailure2(String result, JSONObject response, Exception exc) {
        switch (this.mode) {
            case 0:
                AnalyticsLogger.logLongMessage("getBalanceSubscription business non-success (non-blocking): ".concat(result));
                this.delegate.logError(result, exc);
                return;
            default:
                this.delegate.logError(result, exc);
                return;
        }
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void logError(String result, Exception exc) {
        switch (this.mode) {
            case 0:
                OnboardingUtils.logMessage("getBalanceSubscription onFailure (non-blocking): ", result);
                ResponseErrorHandler responseErrorHandler = this.delegate;
                if (responseErrorHandler != null) {
                    responseErrorHandler.logError(result, exc);
                    return;
                }
                return;
            default:
                ResponseErrorHandler responseErrorHandler2 = this.delegate;
                if (responseErrorHandler2 != null) {
                    responseErrorHandler2.logError(result, exc);
                    return;
                }
                return;
        }
    }

    /**
     * Turns a connection failure into logError with a fixed result, "network_error" in mode 0 and
     * "failed" otherwise, so the delegate receives it as an ordinary logError.
     */
    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void onConnectionError(ServerRequestException serverRequestException) {
        switch (this.mode) {
            case 0:
                AnalyticsLogger.logLongMessage("getBalanceSubscription onCallbackFailure (non-blocking): null");
                this.delegate.logError("network_error", serverRequestException);
                return;
            default:
                // The stack trace is printed only in test mode, but the error is reported in every
                // non-zero mode.
                if (AppConstants.isTestMode) {
                    serverRequestException.printStackTrace();
                }
                AnalyticsLogger.getInstance().reportError(serverRequestException);
                this.delegate.logError("failed", serverRequestException);
                return;
        }
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void handleRevenue(JSONObject response) throws JSONException {
        switch (this.mode) {
            case 0:
                ResponseErrorHandler responseErrorHandler = this.delegate;
                if (responseErrorHandler != null) {
                    responseErrorHandler.handleRevenue(response);
                    return;
                }
                return;
            default:
                ResponseErrorHandler responseErrorHandler2 = this.delegate;
                if (responseErrorHandler2 != null) {
                    responseErrorHandler2.handleRevenue(response);
                    return;
                }
                return;
        }
    }

    /**
     * Mode 0 logs the code and forwards "response_failure"; other modes run the interface's
     * default handling first and then forward "failed".
     */
    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void handleErrorCode(Exception exc, int i) {
        switch (this.mode) {
            case 0:
                // The response placeholder is given a literal null, so the line always ends
                // "response=null"; code 500 gives "code=500 response=null".
                AnalyticsLogger.logLongMessage(String.format("getBalanceSubscription onResponseFailure (non-blocking): code=%d response=%s", Integer.valueOf(i), null));
                this.delegate.logError("response_failure", exc);
                return;
            default:
                ResponseErrorHandler.super.handleErrorCode(exc, i);
                this.delegate.logError("failed", exc);
                return;
        }
    }
}
