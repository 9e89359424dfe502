package purchases;

/** One purchase: the product bought and the store's order id. */
public class PurchaseRecord {
    public final String productId;
    public final String orderId;

    public PurchaseRecord(String productId, String orderId) {
        this.productId = productId;
        this.orderId = orderId;
    }
}
