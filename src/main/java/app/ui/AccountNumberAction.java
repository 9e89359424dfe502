package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import app.lines.AccountNumber;

/**
 * A message button acting on one of the account's numbers. Kind 0 (resubscribe, subscription
 * page) opens the reactivation of that number; kind 1 (update payment method) opens the store's
 * subscriptions page for that number's plan.
 */
public final class AccountNumberAction implements Runnable {
    public final Activity activity;
    public final AccountNumber accountNumber;
    public final int kind;

    public AccountNumberAction(Activity activity, AccountNumber accountNumber, int kind) {
        this.activity = activity;
        this.accountNumber = accountNumber;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        if (kind == 0) {
            Navigator.openReactivateNumber(activity, accountNumber);
            return;
        }
        Uri.Builder builder = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon();
        // As for the account's own plan, the sku is added only for a real product.
        String plan = accountNumber.plan;
        if (!TextUtils.isEmpty(plan) && !"free_ads".equals(plan)) {
            builder.appendQueryParameter("sku", plan);
            builder.appendQueryParameter("package", activity.getPackageName());
        }
        AppUtils.openBrowserSafely(activity, new Intent(Intent.ACTION_VIEW, builder.build()));
    }
}
