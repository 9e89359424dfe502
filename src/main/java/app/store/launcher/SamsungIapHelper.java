package app.store.launcher;

import android.content.Context;

import com.pelrenor.app.models.CurrentPlan;
import com.samsung.android.sdk.iap.lib.helper.IapHelper.IapInProgressException;

import java.util.ArrayDeque;

import samsungrequests.SamsungPurchaseRequest;

/**
 * Process-wide helper for Samsung in-app purchases: it holds the settings the payment screen is
 * started with and the queue of purchase requests, and runs one request at a time.
 */
public class SamsungIapHelper {
    public static SamsungIapHelper instance;
    /** True while a queued request is being run. */
    private static boolean inProgress;

    public final Context context;
    public final PaymentHandler paymentHandler = new PaymentHandler();
    public boolean showErrorDialog = true;
    /** 1 in test mode, 0 otherwise. */
    public int operationMode;
    public final ArrayDeque<SamsungPurchaseRequest> requestQueue = new ArrayDeque<>();

    private SamsungIapHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SamsungIapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SamsungIapHelper(context);
        }
        return instance;
    }

    /** Throws while another request is running. */
    public static void checkNotInProgress() throws IapInProgressException {
        if (inProgress) {
            throw new IapInProgressException("another operation is running");
        }
    }

    /** Runs the queued requests in order; each reports its outcome through finish(). */
    public void processRequests() {
        inProgress = true;
        try {
            SamsungPurchaseRequest request;
            while ((request = requestQueue.poll()) != null) {
                request.finish();
            }
        } finally {
            inProgress = false;
        }
    }

    /** Receives the payment screen's result. */
    public static class PaymentHandler {
        public CurrentPlan listener;
    }
}
