/*
 * Runs one of several post-purchase steps on an in-app purchase activity, chosen by the integer
 * kind given at construction.
 */
package app.callbacks;

import com.pelrenor.app.feature_credits.CreditsPurchase;
import com.pelrenor.app.feature_extra_points.FreeUserBuyExtraCredits;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.IAPActivity;

import app.credits2.AccountBalanceCallback;

public final class PurchaseRefreshTask implements Runnable {
    public final int kind;
    public final IAPActivity activity;

    public PurchaseRefreshTask(IAPActivity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The static flag is set before the type dispatch, so it is raised even when the
                // activity matches none of the three types.
                CreditsPurchase.refreshRequested = true;

                IAPActivity activity2 = this.activity;

                // The instanceof checks run in order and only the first match acts. A credits
                // screen refreshes the balance from the server and then restores the usage
                // scenario, a points screen only restores it, and the free-user screen closes.
                if (activity2 instanceof CreditsPurchase) {
                    CreditsPurchase activity = (CreditsPurchase) activity2;
                    activity.myLog("refreshAccountBalance called");
                    ServerSideApi.getAccountBalance(activity,
                            new AccountBalanceCallback(activity, 2), true);
                    UsageScenarioManager.getInstance().restoreScenario(activity2);

                } else if (activity2 instanceof PointsPurchase) {
                    UsageScenarioManager.getInstance().restoreScenario(activity2);

                } else if (activity2 instanceof FreeUserBuyExtraCredits) {
                    activity2.finish();

                }
                break;

            case 1:
                this.activity.refreshState();
                break;

            // Kinds 2, 3 and any other value all open the permission screen.
            case 2:
                AppDialogs.openPermissionScreen(this.activity);
                break;

            case 3:
                AppDialogs.openPermissionScreen(this.activity);
                break;

            default:
                AppDialogs.openPermissionScreen(this.activity);
                break;
        }
    }
}
