/*
 * Handles the server's replies to account-balance requests made from the credits purchase screen,
 * with `kind` choosing which request a reply belongs to: 0 is the balance refresh after a
 * purchase, 1 is the balance-subscription refresh, and any other value is a plain balance refresh.
 * handleRevenue takes a successful JSON reply, checks it, stores it through UserInfo and shows the
 * result on the purchase screen. logError takes a failed request. Kinds 0 and 1 only log the
 * failure, while the default kind also shows the balance UserInfo already holds.
 */
package app.credits2;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.actions.DelayedAction;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import util.MethodToInvoke;

import com.pelrenor.app.feature_credits.CreditsPurchase;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import modelasset.DelayedInitTask;

import org.json.JSONObject;

public final class AccountBalanceCallback implements ResponseErrorHandler {
   public final int kind;
   public final CreditsPurchase purchase;

   public AccountBalanceCallback(CreditsPurchase purchase, int kind) {
      this.kind = kind;
      this.purchase = purchase;
   }

   @Override
   public final void handleRevenue(JSONObject response) {
      int kind = this.kind;
      CreditsPurchase purchase = this.purchase;
      switch(kind) {
      case 0:
         if (response == null) {
            AnalyticsLogger.getInstance().reportError(new ServerRequestException("getAccountBalance - empty response"));
         } else {
            // optDouble without a default returns NaN when the key is missing or its value is not
            // numeric. For example, {"currency_unit":"EUR"} gives NaN, so the reply is reported as
            // invalid and nothing is stored.
            double balance = response.optDouble("account_balance");
            if (Double.isNaN(balance)) {
               AnalyticsLogger.getInstance().reportError(new ServerRequestException("getAccountBalance - invalid account_balance: " + response));
            } else {
               // The currency falls back to "USD" when absent, and it is used only in the log
               // line.
               String currency = response.optString("currency_unit", "USD");
               purchase.myLog(String.format("onPurchaseSuccess balance refresh: balance=%f, currency=%s", new Object[]{Double.valueOf(balance), currency}));
               // The screen shows the value updateBalance returns, not the locally parsed
               // `balance`, which only feeds the log line above.
               double updatedBalance = UserInfo.instance.updateBalance(response);
               purchase.showBalance(updatedBalance);
               // This tests the stored balance read back from UserInfo after the update. The
               // background task starts only when that balance is above zero, so a zero or
               // negative balance skips it.
               if (UserInfo.getAccountBalance() > 0.0D) {
                  AsyncTask.execute(new DelayedInitTask(25));
               }
            }
         }
         break;
      case 1:
         // The reply goes to UserInfo before the preferences are read, so the logged
         // has/product/status values are read after that save. Status falls back to "none" when it
         // is unset.
         UserInfo.saveBalanceSubscription(response);
         String subscriptionMessage = "refreshBalanceSubscription success: has=" + AppleAuthManager.getPrefsInstance().getBoolean2("has_balance_subscription") + " product=" + AppleAuthManager.getPrefsInstance().getString2("balance_subscription_product_id") + " status=" + ((SharedPreferences) AppleAuthManager.getPrefsInstance().storage).getString("balance_subscription_status", "none");
         // After logging, a DelayedAction built on this callback is posted to a main-looper
         // Handler, so its work runs on the UI thread rather than on the thread that delivered
         // this reply.
         purchase.myLog(subscriptionMessage);
         (new Handler(Looper.getMainLooper())).post(new DelayedAction(this, 18));
         break;
      default:
         if (response == null) {
            AnalyticsLogger.getInstance().reportError(new ServerRequestException("getAccountBalance - empty response"));
         } else {
            // The raw reply is logged before validation, so a reply later rejected for a bad
            // account_balance still appears in the screen's log. Unlike kind 0, a valid balance
            // here starts no background task.
            String successMessage = MethodToInvoke.concat("refreshAccountBalance success: ", response.toString());
            purchase.myLog(successMessage);
            String balanceKey = "account_balance";
            if (Double.isNaN(response.optDouble(balanceKey))) {
               AnalyticsLogger.getInstance().reportError(new ServerRequestException("getAccountBalance - invalid account_balance: " + response));
            } else {
               String currencyMessage = "currencyUnit: " + response.optString("currency_unit", "USD");
               purchase.myLog(currencyMessage);
               double refreshedBalance = UserInfo.instance.updateBalance(response);
               purchase.showBalance(refreshedBalance);
            }
         }
      }

   }

   /**
    * The error text is used only by kind 1, and the exception argument is not read by any kind.
    */
   @Override
   public final void logError(String error, Exception exception) {
      int kind = this.kind;
      CreditsPurchase purchase = this.purchase;
      String message;
      switch(kind) {
      case 0:
         message = "onPurchaseSuccess balance refresh failed";
         purchase.myLog(message);
         break;
      case 1:
         message = MethodToInvoke.concat("refreshBalanceSubscription failed (ignored): ", error);
         purchase.myLog(message);
         break;
      default:
         message = "refreshAccountBalance failed";
         purchase.myLog(message);
         // After a failed refresh the screen is redrawn with the balance UserInfo already holds,
         // so it still shows a value.
         purchase.showBalance(UserInfo.getAccountBalance());
      }

   }
}
