/*
 * Handles balance replies for the balance-subscription purchase screen. Kind 0 is the balance
 * refresh after a purchase, and any other kind is the balance-subscription refresh. A successful
 * reply updates UserInfo and logs the result. A failure of either kind is only logged with its
 * error text and changes no state.
 */
package app.credits2;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.actions.DelayedAction;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import util.MethodToInvoke;

import com.pelrenor.app.feature_credits.BalanceSubscriptionPurchase;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import modelasset.DelayedInitTask;

import org.json.JSONObject;

public final class BalanceRefreshCallback implements ResponseErrorHandler {
   public final int kind;
   public final BalanceSubscriptionPurchase purchase;

   public BalanceRefreshCallback(BalanceSubscriptionPurchase purchase, int kind) {
      this.kind = kind;
      this.purchase = purchase;
   }

   @Override
   public final void handleRevenue(JSONObject response) {
      int kind = this.kind;
      BalanceSubscriptionPurchase purchase = this.purchase;
      switch(kind) {
      case 0:
         // A reply counts as valid only if it has the account_balance key. The key's value is not
         // checked for being numeric here, unlike the NaN test in AccountBalanceCallback.
         if (response != null && response.has("account_balance")) {
            double balance = UserInfo.instance.updateBalance(response);
            // The balance is logged with two decimals, so a returned 12.5 logs as "12.50".
            purchase.myLog(String.format("onPurchaseSuccess balance refresh: %.2f", new Object[]{Double.valueOf(balance)}));
            // The positive-balance test uses the value updateBalance returned, not a fresh read
            // from UserInfo.
            if (balance > 0.0D) {
               AsyncTask.execute(new DelayedInitTask(24));
            }
         } else {
            // A null reply is concatenated as the text "null" in the reported message.
            AnalyticsLogger.getInstance().reportError(new ServerRequestException("getAccountBalance - invalid response: " + response));
         }

         return;
      default:
         // The subscription reply is stored before the preferences are read, so the log shows the
         // values as they stand after the save.
         UserInfo.saveBalanceSubscription(response);
         String message = "refreshBalanceSubscription success: has=" + AppleAuthManager.getPrefsInstance().getBoolean2("has_balance_subscription") + " product=" + AppleAuthManager.getPrefsInstance().getString2("balance_subscription_product_id") + " status=" + ((SharedPreferences) AppleAuthManager.getPrefsInstance().storage).getString("balance_subscription_status", "none");
         purchase.myLog(message);
         // The follow-up DelayedAction runs through the screen's runOnUiThread, not through a
         // separately built Handler.
         purchase.runOnUiThread(new DelayedAction(this, 15));
      }
   }

   @Override
   public final void logError(String error, Exception exception) {
      int kind = this.kind;
      BalanceSubscriptionPurchase purchase = this.purchase;
      switch(kind) {
      case 0:
         String failureMessage = MethodToInvoke.concat("onPurchaseSuccess balance refresh failed: ", error);
         purchase.myLog(failureMessage);
         return;
      default:
         String ignoredMessage = MethodToInvoke.concat("refreshBalanceSubscription failed (ignored): ", error);
         purchase.myLog(ignoredMessage);
      }
   }
}
