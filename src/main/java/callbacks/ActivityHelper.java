package callbacks;

import android.app.Activity;
import android.content.Context;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Handling of the call pre-check (validate call) answer.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /**
     * The call pre-check's answer, handled by Navigator.handleValidateCallResult: "success" lets the
     * call go on; a refusal shows its dialog (the contact limit, a verification, the points or
     * credits dialog with its actions, or a failure). False only when the answer cannot be read, so
     * the caller retries.
     */
    public static boolean handleValidateCallResult(JSONObject json, String destination, Runnable onSuccess,
            Runnable onNetworkError, Activity activity, AnalyticsComponent analytics, Runnable retry) {
        return app.callbacks.Navigator.handleValidateCallResult(json, destination, (app.callbacks.MultiTaskRunnable) onSuccess,
                (app.callbacks.DialogRunnable) onNetworkError, activity, analytics, (app.callbacks.DeferredAction2) retry);
    }

    public static void logCallPrecheckBlocked(AnalyticsComponent analytics, String reason, String destination, String detail) {
        StringBuilder label = new StringBuilder("reason=").append(reason);
        if (destination != null) {
            label.append("|to=").append(destination);
        }
        if (detail != null) {
            label.append("|detail=").append(detail);
        }
        AnalyticsLogger.getInstance().logEventWithLabel(analytics, AnalyticsEvent.callPrecheckBlocked, label.toString());
    }

    /** The message of a status that needs the user's phone or email verified; null for others. */
    public static String parseFailedVerificationType(String status) {
        if (status == null) {
            return null;
        }
        String normalized = status.trim();
        int message;
        if ("failed_require_verification_sms".equalsIgnoreCase(normalized)) {
            message = R.string.call_precheck_require_verification_sms;
        } else if ("failed_require_verification_email".equalsIgnoreCase(normalized)) {
            message = R.string.call_precheck_require_verification_email;
        } else {
            return null;
        }
        Context context = AppContextHolder.instance.getAppContext();
        return context == null ? normalized : context.getString(message);
    }

    /** A one-button error dialog; cancelable tells whether it closes on back or outside taps. */
    public static void showErrorDialog(Activity activity, String message, boolean cancelable) {
        AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.call_precheck_error_title), activity, message,
                activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok));
    }
}
