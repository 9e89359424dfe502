/*
 * Handles server responses to the account balance requests made from the points purchase screen.
 * The variant field picks the request kind. On success, the response is checked or stored through
 * UserInfo and the result is logged on the activity. On failure, only a message tagged with the
 * same kind is logged. A purchase refresh that yields a positive balance starts a background
 * MaintenanceTask, and a subscription refresh ends by posting a TaskRunnable to the main looper.
 */
package app.extrapoints;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.dispatch9.TaskRunnable;
import app.inbox.MaintenanceTask;

import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.views.TrackableActivity;

import org.json.JSONObject;

// Variant 0: balance refresh after a purchase, 1: plain balance refresh, other: balance subscription refresh.
public final class BalanceRefreshCallback implements ResponseErrorHandler {
    /**
     * Fixed at construction, so handleRevenue and logError always take the same branch for one
     * instance.
     */
    public final int variant;
    /**
     * The screen that receives the log lines in every branch.
     */
    public final PointsPurchase pointsPurchase;

    public BalanceRefreshCallback(PointsPurchase pointsPurchase, int i) {
        this.variant = i;
        this.pointsPurchase = pointsPurchase;
    }

    @Override
    public final void handleRevenue(JSONObject response) {
        int variant = this.variant;
        TrackableActivity activity = this.pointsPurchase;
        switch (variant) {
            case 0:
                // A null body or one without "account_balance" is reported to analytics as a
                // ServerRequestException carrying the raw response, and nothing is stored.
                if (response == null || !response.has("account_balance")) {
                    AnalyticsLogger.getInstance().reportError(new ServerRequestException("getAccountBalance - invalid response: " + response));
                    return;
                }
                // updateBalance returns the balance, and both the log line and the check below use
                // that value.
                double balance = UserInfo.instance.updateBalance(response);
                activity.myLog(String.format("onPurchaseSuccess balance refresh: %.2f", new Object[]{Double.valueOf(balance)}));
                // Only a balance above zero, such as 3.50, schedules MaintenanceTask 2 on the
                // AsyncTask pool; a balance of 0.00 ends here.
                if (balance > 0.0d) {
                    AsyncTask.execute(new MaintenanceTask(2));
                    return;
                }
                return;
            case 1:
                // Unlike the purchase branch, an invalid response here is dropped without an
                // analytics report.
                if (response == null || !response.has("account_balance")) {
                    return;
                }
                // Any exception while updating or logging is swallowed, so a bad body leaves no
                // log line.
                try {
                    double refreshedBalance = UserInfo.instance.updateBalance(response);
                    activity.myLog(String.format("refreshAccountBalance success: %.2f", new Object[]{Double.valueOf(refreshedBalance)}));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                UserInfo userInfo = UserInfo.instance;
                userInfo.getClass();
                // This branch does no validation and passes the response as received.
                UserInfo.saveBalanceSubscription(response);
                // The three subscription preferences are read back for the log, and the status
                // falls back to "none" when it is unset.
                activity.myLog("refreshBalanceSubscription success: has=" + AppleAuthManager.getPrefsInstance().getBoolean2("has_balance_subscription") + " product=" + AppleAuthManager.getPrefsInstance().getString2("balance_subscription_product_id") + " status=" + ((SharedPreferences) AppleAuthManager.getPrefsInstance().storage).getString("balance_subscription_status", "none"));
                // Posting to the main looper makes the follow-up run on the UI thread after this
                // method returns.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 27));
                return;
        }
    }

    @Override
    public final void logError(String message, Exception exc) {
        TrackableActivity activity = this.pointsPurchase;
        // Failures are only logged; no state changes and no retry is made.
        switch (this.variant) {
            case 0:
                activity.myLog("onPurchaseSuccess balance refresh failed: " + message);
                return;
            case 1:
                activity.myLog("refreshAccountBalance failed: " + message);
                return;
            default:
                activity.myLog("refreshBalanceSubscription failed (ignored): " + message);
                return;
        }
    }
}
