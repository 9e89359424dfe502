/*
 * Mutable holder for a product id, currency and price as strings.
 */
package search.data;

public final class LookupParams {
    public String productId;
    public String currency;
    public String price;
}
