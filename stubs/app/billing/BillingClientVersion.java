// Stand-in for the Facebook SDK in-app purchase auto-logging (the SDK is not served): the billing library version in use; none is present here.
package app.billing;

public class BillingClientVersion {
}
