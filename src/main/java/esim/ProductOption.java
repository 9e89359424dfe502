package esim;

import products.ProductType;

/** One purchasable option of an eSIM package, as the product API gives it. */
public class ProductOption {
    public String productId;
    public ProductType esimProductType;
    public String fup;
    public double dataAmount;
    public String dataUnit;
    public int validityDay;
    public double price;
    public String currency;
    /** The lookup key, package name and purchasable flag a number's product answer gives (ChannelLimits.parseLimits). */
    public String key;
    public String packageName;
    public Boolean enabled;
}
