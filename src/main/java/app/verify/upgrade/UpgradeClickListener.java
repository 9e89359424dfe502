/*
 * Click listener whose action code picks one of five behaviours on a VerificationUpgradeActivity.
 * Action 0 closes the screen through onBackPressed and action 1 starts a purchase. Actions 2, 3
 * and any other value select the weekly, monthly or annual option. Only actions 0 and 1 pass the
 * view through AppUtils.disableForSecond first; the option selections do not.
 */
package app.verify.upgrade;

import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.SubscriptionPlan;

public final class UpgradeClickListener implements View.OnClickListener {

    public final int action;
    public final VerificationUpgradeActivity activity;

    public UpgradeClickListener(VerificationUpgradeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;

                activity.getClass();
                AppUtils.disableForSecond(v);
                activity.onBackPressed();
                return;
            }
            case 1: {
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;

                activity.getClass();
                AppUtils.disableForSecond(v);
                SubscriptionPlan product;
                // With the stripe payment method, the activity's preferredProduct is bought
                // instead of the user's selectedProduct. Any other method, including null, uses
                // the selection.
                if ("stripe".equals(activity.paymentMethod)) {
                    product = activity.preferredProduct();
                } else {
                    product = activity.selectedProduct;
                }
                // A null product makes the click do nothing, with no log and no purchase.
                // Otherwise the log label adds the product id (empty if null) and the stripe flag
                // to the analytics context; for example, plan p1 bought without stripe appends
                // |product_id=p1|stripe=false.
                if (product != null) {
                    String productId = product.productId != null
                            ? product.productId : "";
                    boolean stripePayment = "stripe".equals(activity.paymentMethod);
                    activity.logUpgradeAction("upgrade_cta",
                            activity.analyticsContext()
                                    + "|product_id=" + productId
                                    + "|stripe=" + stripePayment);
                    activity.purchaseProduct(product);
                }
                return;
            }
            case 2:
                activity.selectOption(activity.weeklyOption, "week");
                return;
            case 3:
                activity.selectOption(activity.monthOption, "month");
                return;
            // Any action above 3 or below 0 lands here and selects the annual option.
            default:
                activity.selectOption(activity.annualOption, "annual");
                return;
        }
    }
}
