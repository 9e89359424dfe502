package app.verification;

import android.app.Activity;

import app.dispatch6.DispatchTask;

import com.pelrenor.app.feature_verify_code.ReactivateVerificationNumberActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.VerificationCodeInfo;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Hands the plan code to ReactivateVerificationNumberActivity, falling back to the user's stored
 * verification plan when the response has none or the request fails.
 */
public final class ReactivateErrorCallback implements ResponseErrorHandler {
    public final ReactivateVerificationNumberActivity activity;
    public final String phoneNumber;

    /**
     * Constructs a new ReactivateErrorCallback.
     * 
     * @param activity the parent activity
     * @param phoneNumber the phone number
     */
    public ReactivateErrorCallback(ReactivateVerificationNumberActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    
    /**
     * Uses the plan code from the response, or the stored plan if it is missing.
     * @param result JSON result payload
     */
    @Override
    public final void handleRevenue(JSONObject result) {
        VerificationCodeInfo data = VerificationCodeInfo.parse(result);
        String planCode = data.planCode;
        // A null or empty code in the response counts as missing.
        if (planCode == null || planCode.isEmpty()) {
            planCode = UserInfo.getAddonVerificationCodePlan();
            // A null stored plan becomes "", so DispatchTask always gets a non-null plan code.
            if (planCode == null) planCode = "";
        }
        Activity host = activity;
        // runOnUiThread runs the task at once when already on the UI thread, and posts it
        // otherwise.
        host.runOnUiThread(new DispatchTask(host, planCode, phoneNumber, 20));
    }

    /**
     * Handles a server error code.
     * @param e the error
     * @param code error code
     */
    @Override
    public final void handleErrorCode (Exception e, int code) {
        // The default handling runs first, and then the activity still gets the stored plan.
        ResponseErrorHandler.super.handleErrorCode(e, code);
        String planCode = UserInfo.getAddonVerificationCodePlan();
        if (planCode == null) planCode = "";
        Activity host = activity;
        host.runOnUiThread(new DispatchTask(host, planCode, phoneNumber, 20));
    }

    /**
     * Handles a failed request with the stored plan.
     */
    @Override
    public final void logError(String item, Exception error) {
        // The default logging runs first, and then the stored plan is handed on as in the other
        // paths.
        ResponseErrorHandler.super.logError(item, error);
        String planCode = UserInfo.getAddonVerificationCodePlan();
        if (planCode == null) planCode = "";
        Activity host = activity;
        host.runOnUiThread(new DispatchTask(host, planCode, phoneNumber, 20));
    }
}
