package search.data;

/**
 * Plain mutable holder. All three fields start null and are never checked here.
 */
public final class LookupParams {
    public String secondary;
    public String tertiary;
    public String primary;
    public String productId;
    public String price;
    public String currency;
}
