/*
 * Logs an analytics success or failure event for one server request. Kind 0 stands for sending a
 * verification code; any other value stands for a demo request. It only records events and passes
 * nothing on.
 */
package verification;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;

import app.callbacks.AnalyticsLogger;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * ResponseErrorHandler for the send-verify-code and request-demo requests.
 */
public final class VerificationCallback implements ResponseErrorHandler {
    public final int kind;

    public VerificationCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void handleRevenue(final JSONObject data) {
        // Any nonzero kind logs the demo event, so a new kind would be counted as a demo request.
        switch (kind) {
            case 0:
                AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.VERIFICATION_CODE, AnalyticsEvent.sendVerifyCodeSuccess);
                break;
            default:
                AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.VERIFICATION_CODE, AnalyticsEvent.requestDemoSuccess);
                break;
        }
    }

    @Override
    public void onFailure2(final String message, final JSONObject errorDetails, final Exception error) {
        switch (kind) {
            case 0:
                AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.VERIFICATION_CODE, AnalyticsEvent.sendVerifyCodeFailed);
                break;
            default:
                AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.VERIFICATION_CODE, AnalyticsEvent.requestDemoFailed);
                break;
        }
    }
}
