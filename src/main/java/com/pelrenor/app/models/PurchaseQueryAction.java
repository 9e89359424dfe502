/*
 * Runnable with two jobs. Mode 0 asks the billing client asynchronously for the user's
 * subscription purchases and passes the answer to a MultiTaskCallback of kind 9 bound to the
 * manager. Any other mode treats the held object as a CurrentPlan and starts a purchase for its
 * pending plan on its IAP activity.
 */
package com.pelrenor.app.models;

import app.callbacks2.MultiTaskCallback;
import com.android.billingclient.api.QueryPurchasesParams;

public final class PurchaseQueryAction implements Runnable {
    public final int mode;
    public final GooglePlayBillingManager manager;

    public PurchaseQueryAction(GooglePlayBillingManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                        final QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                        final GooglePlayBillingManager billingManager = manager;
                        billingManager.billingClient.queryPurchasesAsync(params, new MultiTaskCallback(billingManager, "subs", null, 9));
                        break;
                    }

            default: {
                    // For any non-zero mode the object stored in manager must be a CurrentPlan, or
                    // this cast throws ClassCastException.
                    CurrentPlan currentPlan = (CurrentPlan) (Object) manager;
                    currentPlan.startPurchase(currentPlan.iapActivity, currentPlan.pendingPlan);
                    break;
                }
        }
    }
}
