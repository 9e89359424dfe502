// Stand-in for the Facebook SDK in-app purchase auto-logging (the SDK is not served): without the billing service no purchases are found or logged.
package app.billing;

import android.content.Context;

import java.util.List;

public class PurchaseRecorder {
    public static Object billingService;

    public static void logPurchases(Context context, List<String> purchases, boolean subscription) {
    }
}
