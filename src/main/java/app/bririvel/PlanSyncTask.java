/*
 * Two-step task keyed by planId. Mode 0 fetches the in-app product for planId from the server and
 * passes a mode 1 copy as the callback. Mode 1 stores a CreditProduct for planId with an empty
 * second value on the activity and shows the reactivate prompt.
 */
package app.bririvel;

import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.network.ServerSideApi;

public final class PlanSyncTask implements Runnable {
    public final int mode;
    public final BririVelNew activity;
    public final String planId;

    public PlanSyncTask(BririVelNew activity, String planId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.planId = planId;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String planId = this.planId;
        BririVelNew activity = this.activity;
        switch (mode) {
            case 0:
                int i = BririVelNew.DEFAULT_MODE;
                ServerSideApi.fetchIapProduct(activity, planId, new PlanSyncTask(activity, planId, 1));
                return;
            default:
                int i2 = BririVelNew.DEFAULT_MODE;
                activity.reactivateNumber = new CreditProduct(planId, "");
                activity.showReactivatePrompt();
                return;
        }
    }
}
