package purchases;

/** Told when a purchase fails. */
public interface PurchaseListener {
    void onPurchaseError(String productId, String orderId, Exception error);
}
