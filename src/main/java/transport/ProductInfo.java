package transport;

/**
 * The product an event belongs to.
 */
public final class ProductInfo {
    public final Integer productId;

    public ProductInfo(Integer productId) {
        this.productId = productId;
    }
}
