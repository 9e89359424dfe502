/*
 * Handles a server response for one of three screens, picked by mode: 0 is a Chat, 1 a
 * NewMessageNew, and any other value a NumberOnlyAnnualPlanActivity. For the two messaging
 * screens, every outcome, success or any failure, continues the send to phone unless the activity
 * is already unusable. Success first updates the user's balance from the response. For the plan
 * screen, each failure runs a dispatch task on the UI thread. Success stores the plan code and its
 * derived country, then asks the shared delegate to load upgrade products.
 */
package app.callbacks4;

import app.audio.AudioCleanup;
import app.callbacks.AppUtils;
import app.tasks7.DispatchRunnable;
import app.delegate.DelegateAdapter;

import com.pelrenor.app.feature_get_plan.NumberOnlyAnnualPlanActivity;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.views.TrackableActivity;

import org.json.JSONObject;

public final class ServerRequestCallback implements ResponseErrorHandler {
    public final TrackableActivity activity;
    public final String phone;
    /**
     * 0 and 1 pick the messaging screens; any other value casts activity to the plan screen, so a
     * mismatch throws ClassCastException.
     */
    public final int mode;

    public ServerRequestCallback(int mode, TrackableActivity activity, String phone) {
        this.mode = mode; this.activity = activity; this.phone = phone;
    }

    @Override
    public void handleErrorCode(Exception exc, int errorCode) {
        switch (mode) {
            case 0:
            {
                // The default handling runs before the validity check, so it runs even when the
                // screen is no longer usable.
                ResponseErrorHandler.super.handleErrorCode(exc, errorCode);
                Chat chat = (Chat) activity;
                if (AppUtils.isActivityInvalid(chat)) return;
                String parseDialNumber = Chat.phoneNumber;
                // An error still continues the send, with the same call and all three flags false,
                // as on success.
                chat.sendText(phone, false, false, false);
                break;
            }
            case 1:
            {
                ResponseErrorHandler.super.handleErrorCode(exc, errorCode);
                NewMessageNew newMsg = (NewMessageNew) activity;
                if (AppUtils.isActivityInvalid(newMsg)) return;
                boolean debug = NewMessageNew.isShowing;
                newMsg.continueSend(phone);
                break;
            }
            default:
            {
                ResponseErrorHandler.super.handleErrorCode(exc, errorCode);
                NumberOnlyAnnualPlanActivity planActivity = (NumberOnlyAnnualPlanActivity) activity;
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise.
                planActivity.runOnUiThread(new DispatchRunnable(planActivity, 2));
                break;
            }
        }
    }

    @Override
    public void handleRevenue(JSONObject jSONObject) {
        switch (mode) {
            case 0:
            {
                Chat chat = (Chat) activity;
                if (AppUtils.isActivityInvalid(chat)) return;
                UserInfo appSession = UserInfo.instance;
                // The balance comes from this response before the send continues.
                appSession.updateBalance(jSONObject);
                String parseDialNumber = Chat.phoneNumber;
                chat.sendText(phone, false, false, false);
                break;
            }
            case 1:
            {
                NewMessageNew newMsg = (NewMessageNew) activity;
                if (AppUtils.isActivityInvalid(newMsg)) return;
                UserInfo appSession2 = UserInfo.instance;
                appSession2.updateBalance(jSONObject);
                boolean debug = NewMessageNew.isShowing;
                newMsg.continueSend(phone);
                break;
            }
            default:
            {
                NumberOnlyAnnualPlanActivity planActivity = (NumberOnlyAnnualPlanActivity) activity;
                // A missing verify_code_plan becomes an empty string, which is stored and then
                // used to derive the country.
                String optString = jSONObject.optString("verify_code_plan", "");
                String planCountryCode = optString;
                planActivity.verifyCodePlan = planCountryCode;
                TrackableActivity.userInfo.getClass();
                planActivity.planCountry = UserInfo.getCountryFromNumber(planCountryCode);
                DelegateAdapter instance = DelegateAdapter.getSharedInstance();
                String requestedSf = planActivity.verifyCodePlan;
                // Both values fall back to an empty string when null; e.g. a null planCountry is
                // passed on as "".
                String host = requestedSf == null ? "" : requestedSf;
                String tierSf = planActivity.planCountry;
                String tier = tierSf == null ? "" : tierSf;
                AudioCleanup audioCleanup = new AudioCleanup(planActivity);
                // Products load for phone with the plan code, its country and an AudioCleanup
                // built on the plan activity.
                instance.loadUpgradeProducts(planActivity, phone, host, tier, audioCleanup);
                break;
            }
        }
    }

    @Override
    public void logError(String str, Exception exc) {
        switch (mode) {
            case 0:
            {
                // Same order as in handleErrorCode: default logging, then the validity check, then
                // the send continues.
                ResponseErrorHandler.super.logError(str, exc);
                Chat chat = (Chat) activity;
                if (AppUtils.isActivityInvalid(chat)) return;
                String parseDialNumber = Chat.phoneNumber;
                chat.sendText(phone, false, false, false);
                break;
            }
            case 1:
            {
                ResponseErrorHandler.super.logError(str, exc);
                NewMessageNew newMsg = (NewMessageNew) activity;
                if (AppUtils.isActivityInvalid(newMsg)) return;
                boolean debug = NewMessageNew.isShowing;
                newMsg.continueSend(phone);
                break;
            }
            default:
            {
                ResponseErrorHandler.super.logError(str, exc);
                NumberOnlyAnnualPlanActivity planActivity = (NumberOnlyAnnualPlanActivity) activity;
                planActivity.runOnUiThread(new DispatchRunnable(planActivity, 2));
                break;
            }
        }
    }

    @Override
    public void onConnectionError(ServerRequestException serverRequestException) {
        switch (mode) {
            case 0:
            {
                // Unlike the other failure paths, modes 0 and 1 skip the interface's default
                // connection-error handling and go straight to the validity check.
                Chat chat = (Chat) activity;
                if (AppUtils.isActivityInvalid(chat)) return;
                String parseDialNumber = Chat.phoneNumber;
                chat.sendText(phone, false, false, false);
                break;
            }
            case 1:
            {
                NewMessageNew newMsg = (NewMessageNew) activity;
                if (AppUtils.isActivityInvalid(newMsg)) return;
                boolean debug = NewMessageNew.isShowing;
                newMsg.continueSend(phone);
                break;
            }
            default:
            {
                // Only the plan screen runs the default connection-error handling before its
                // dispatch task.
                ResponseErrorHandler.super.onConnectionError(serverRequestException);
                NumberOnlyAnnualPlanActivity planActivity = (NumberOnlyAnnualPlanActivity) activity;
                planActivity.runOnUiThread(new DispatchRunnable(planActivity, 2));
                break;
            }
        }
    }
}
