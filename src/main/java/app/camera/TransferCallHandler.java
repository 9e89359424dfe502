package app.camera;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.views.PhoneCallScreen;

import org.json.JSONObject;

/**
 * Answer to a call-transfer request sent from the in-call keypad ("**" number "#"). Success and
 * each failure reason the server names are logged under their own event; a failure also shows the
 * transfer-failed dialog on the call screen.
 */
public final class TransferCallHandler implements ResponseErrorHandler {
    public final PhoneCallScreen screen;
    /** Sid of the call being transferred, for the log. */
    public final String callSid;

    public TransferCallHandler(PhoneCallScreen screen, String callSid) {
        this.screen = screen;
        this.callSid = callSid;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.PHONE_CALL_SCREEN,
                AnalyticsEvent.transferCallSuccess, "call_sid=" + callSid);
    }

    @Override
    public void logError(String reason, Exception exception) {
        ResponseErrorHandler.super.logError(reason, exception);
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.PHONE_CALL_SCREEN,
                failureEvent(reason), "call_sid=" + callSid);
        AppDialogs.showSimpleDialogNoCallback(screen.getString(R.string.transfer_call_failed), screen,
                reason == null ? "" : reason, screen.getString(com.tapjoy.sdk.R.string.ok));
    }

    /**
     * The event of a failure reason: "no_client", "invalid_call_sid", "no_member",
     * "invalid_input", "invalid_input_0", "no_transfer_number" or "no_target_client_name";
     * any other reason is logged as an invalid input.
     */
    static AnalyticsEvent failureEvent(String reason) {
        if (reason == null) {
            return AnalyticsEvent.transferCallFailedInvalidInput;
        }
        switch (reason) {
            case "no_client":
                return AnalyticsEvent.transferCallFailedNoClient;
            case "invalid_call_sid":
                return AnalyticsEvent.transferCallFailedInvalidCallSid;
            case "no_member":
                return AnalyticsEvent.transferCallFailedNoMember;
            case "invalid_input_0":
                return AnalyticsEvent.transferCallFailedInvalidInput0;
            case "no_transfer_number":
                return AnalyticsEvent.transferCallFailedNoTransferNumber;
            case "no_target_client_name":
                return AnalyticsEvent.transferCallFailedNoTargetClientName;
            default:
                return AnalyticsEvent.transferCallFailedInvalidInput;
        }
    }
}
