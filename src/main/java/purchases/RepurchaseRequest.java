package purchases;

/** A request to buy again the product just bought, handled by its manager. */
public final class RepurchaseRequest {
    public final PurchaseManager manager;
    public final String productId;

    public RepurchaseRequest(PurchaseManager manager, String productId) {
        this.manager = manager;
        this.productId = productId;
    }
}
