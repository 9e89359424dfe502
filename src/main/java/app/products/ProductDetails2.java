package app.products;

/**
 * One store product as the billing library describes it.
 */
public final class ProductDetails2 {
    public final String productId;
    public final String productType;
    public final String title;
    public final String formattedPrice;

    public ProductDetails2(String productId, String productType, String title, String formattedPrice) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.formattedPrice = formattedPrice;
    }
}
