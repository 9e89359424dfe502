/*
 * Immutable product reference by region and product id, with data limit and validity days; null
 * ids are stored as empty strings.
 */
package app.esim2;

public final class ProductRef {
    public final String regionId;
    public final String productId;
    public final int dataLimit;
    public final int validityDays;

    public ProductRef(String regionId, String productId, int dataLimit, int validityDays) {
        this.regionId = regionId != null ? regionId : "";
        this.productId = productId != null ? productId : "";
        this.dataLimit = dataLimit;
        this.validityDays = validityDays;
    }
}
