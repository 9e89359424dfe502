// Stand-in for the Amazon Appstore IAP SDK's purchasing listener (R8-renamed): the store's answers go to it.
package listeners;

public interface PurchaseCallback {
}
