// Stand-in for the Facebook SDK in-app purchase auto-logging (the SDK is not served): without the billing service no purchases are found or logged.
package app.billing;

public class BillingManager {
    /** Handles the purchases a query returned; nothing is logged here. */
    public static void handlePurchases() {
    }
}
