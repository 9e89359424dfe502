package callbacks;

import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.views.IAPActivity;

/** Kind 14: the billing-unavailable dialog's retry, which runs the same purchase again. */
public final class ScheduleClickListener implements Runnable {
    public final CurrentPlan handler;
    public final IAPActivity activity;
    public final String sku;
    public final String fromPage;
    public final String extra;
    public final int kind;

    public ScheduleClickListener(CurrentPlan handler, IAPActivity activity, String sku, String fromPage, String extra, int kind) {
        this.handler = handler;
        this.activity = activity;
        this.sku = sku;
        this.fromPage = fromPage;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        handler.onPurchaseFinished(activity, sku, fromPage, extra);
    }
}
