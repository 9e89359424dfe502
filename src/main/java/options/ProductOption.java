package options;

/** A product option as the price checks see it: its id, price and price unit (currency or "Points"). */
public class ProductOption {
    public String productId;
    public double price;
    public String currency;
}
