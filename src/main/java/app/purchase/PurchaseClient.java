package app.purchase;

import android.os.Handler;
import android.os.Looper;

import app.pricing.PlanCallback;

/**
 * A purchase request whose answers are handed to its listener on the main thread.
 */
public final class PurchaseClient {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PlanCallback listener;

    public PurchaseClient(PlanCallback listener) {
        this.listener = listener;
    }

    /** Runs task on the client's thread. */
    public static void post(PurchaseClient client, Runnable task) {
        client.handler.post(task);
    }
}
