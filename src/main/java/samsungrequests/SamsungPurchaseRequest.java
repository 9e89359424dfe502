package samsungrequests;

import android.content.Context;

import app.store.launcher.SamsungIapHelper;

import com.pelrenor.app.models.CurrentPlan;

/**
 * One queued Samsung purchase request. The purchase ids are shared by all requests, so the latest
 * value set is the one used.
 */
public class SamsungPurchaseRequest {
    public static String purchaseIds;

    public final SamsungIapHelper helper;
    public final Context context;
    public final int mode;
    /** Outcome written by the task that serves the request; null until then. */
    public Object result;
    public CurrentPlan listener;

    public SamsungPurchaseRequest(SamsungIapHelper helper, Context context, int mode) {
        this.helper = helper;
        this.context = context;
        this.mode = mode;
    }

    /**
     * Reports the outcome to the listener. Without the Samsung store service on the device no
     * purchase is ever made, so the listener always hears that the purchase failed.
     */
    public void finish() {
        if (listener != null) {
            listener.notifyPurchaseResult(purchaseIds, "purchase_failed");
        }
    }
}
