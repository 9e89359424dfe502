package dispatch3;

import com.pelrenor.app.models.GooglePlayBillingManager;
import com.pelrenor.app.views.IAPActivity;

/**
 * Kind 2: delivers a purchase request that waited for the billing connection, on the main
 * thread; the flag says whether a missing product may still be fetched again.
 */
public final class PendingResultRunnable implements Runnable {
    public final GooglePlayBillingManager manager;
    public final IAPActivity activity;
    public final String productId;
    public final String planKey;
    public final String selectedNumber;
    public final boolean allowRetry;
    public final int kind;

    public PendingResultRunnable(GooglePlayBillingManager manager, IAPActivity activity, String productId,
                                 String planKey, String selectedNumber, boolean allowRetry, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.productId = productId;
        this.planKey = planKey;
        this.selectedNumber = selectedNumber;
        this.allowRetry = allowRetry;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.requestProductPurchaseFlow(activity, productId, planKey, selectedNumber, allowRetry);
    }
}
