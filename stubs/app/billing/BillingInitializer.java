// Stand-in for the Facebook SDK in-app purchase auto-logging (the SDK is not served): without the billing service no purchases are found or logged.
package app.billing;

public class BillingInitializer {
    public static void initialize() {
    }
}
