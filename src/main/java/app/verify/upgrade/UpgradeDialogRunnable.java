/*
 * Runnable that drives the buy-add-on dialog flow for one SubscriptionPlan on a
 * VerificationUpgradeActivity. Action 0 first checks whether the user already has a
 * verification-code number and plan. Without them it shows the choose-website dialog; with stripe
 * payment it asks for confirmation; otherwise it starts the purchase directly. Any other action
 * shows a text-input dialog for a website name, and action 0 creates one of these as the
 * choose-website dialog's first callback.
 */
package app.verify.upgrade;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ServerResponseHandler;
import app.callbacks5.Resource;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;

public final class UpgradeDialogRunnable implements Runnable {

    public final int action;
    public final VerificationUpgradeActivity activity;
    public final SubscriptionPlan product;

    public UpgradeDialogRunnable(VerificationUpgradeActivity activity, SubscriptionPlan product, int action) {
        this.action = action;
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;
                UserInfo.instance.getClass();
                // Users without a number and plan must choose a website first. The dialog's first
                // callback re-enters this class with action 1, which opens the name input. The
                // second is a ServerResponseHandler with code 6 bound to the same product.
                if (!UserInfo.hasVerificationCodeNumberAndPlan()) {
                    VerificationUpgradeActivity.analytics.logEventWithLabel(activity.getScreen(),
                            AnalyticsEvent.buyAddOnVerificationCode, "Add-on not enabled, show alert dialog");
                    AppDialogs.showChooseWebsiteDialog(activity,
                            new UpgradeDialogRunnable(activity, product, 1),
                            new ServerResponseHandler(6, activity, product));
                    return;
                }
                // The stripe confirmation reuses the confirm_purchase text for its title, message
                // and positive button. Confirming runs UpgradeUiRunnable action 4, which buys the
                // activity's preferredProduct rather than this runnable's product.
                if ("stripe".equals(activity.paymentMethod)) {
                    String confirmPurchase = activity.getString(R.string.confirm_purchase);
                    AppDialogs.showTwoButtonDialog(activity, confirmPurchase, confirmPurchase, confirmPurchase, activity.getString(com.tapjoy.sdk.R.string.cancel),
                            new UpgradeUiRunnable(activity, 4), null);
                    return;
                }
                // Non-stripe users who already have a number and plan buy this product directly,
                // for the activity's country and the user's main website.
                activity.startVerifiedPurchase(activity.country, UserInfo.getMainWebsite(), product);
                return;
            }
            default: {
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;
                String enterWebsiteName = activity.getString(R.string.addon_verification_code_enter_website);
                String confirm = activity.getResources().getString(R.string.confirm);
                String cancel = activity.getResources().getString(com.tapjoy.sdk.R.string.cancel);
                AppDialogs.showInputDialog(activity, enterWebsiteName, "",
                        activity.getResources().getString(R.string.website_name), 1,
                        confirm,
                        cancel,
                        new Resource(12, activity, product));
                return;
            }
        }
    }
}
