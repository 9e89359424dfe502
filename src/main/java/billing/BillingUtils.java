package billing;

import app.textutil.AmazonIapManager;

import com.amazon.device.iap.model.RequestId;

/** Store helpers: the points-unit test, and the Amazon store's update and fulfilment requests. */
public final class BillingUtils {
    /** Request id of the latest purchase-updates request. */
    public static RequestId requestCode = new RequestId();

    private BillingUtils() {
    }

    public static boolean isPointsUnit(String unit) {
        return app.billing.AppUtils.isPointsUnit(unit);
    }

    /** Asks the store for the next page of purchase updates. */
    public static void flush() {
        requestCode = new RequestId();
        AmazonIapManager.instance.client.getPurchaseUpdates(false);
    }

    /** Tells the store the receipt was fulfilled. */
    public static void acknowledge(String receiptId) {
        AmazonIapManager.instance.client.notifyFulfillment(receiptId);
    }
}
