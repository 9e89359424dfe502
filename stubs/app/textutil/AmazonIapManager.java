// Stand-in for the Amazon Appstore IAP SDK's purchasing manager (R8-renamed): there is no Amazon store here, so requests are dropped and nothing is ever bought.
package app.textutil;

import com.amazon.device.iap.model.RequestId;

public final class AmazonIapManager {
    public static final AmazonIapManager instance = new AmazonIapManager();

    /** The store connection; every request goes nowhere. */
    public final Client client = new Client();

    private AmazonIapManager() {
    }

    /** Would bind the store service; there is none to bind. */
    public void prepare() {
    }

    public static final class Client {
        public void purchase(RequestId requestId, String sku) {
        }

        public void getPurchaseUpdates(boolean reset) {
        }

        public void notifyFulfillment(String receiptId) {
        }
    }
}
