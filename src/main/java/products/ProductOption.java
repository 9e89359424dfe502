package products;

/** One option of a data plan: its product id, lookup key, package name and whether it may be bought. */
public class ProductOption {
    public String product_id;
    public String key;
    public String packageName;
    public Boolean enabled;
}
