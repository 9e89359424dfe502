package options;

/** A product option as the price checks see it: its id, price and price unit (currency or "Points"). */
public class ProductOption {
    public String productId;
    public double price;
    public String currency;

    /** The plan fields the eSIM plan lists show (search.data.ResultMapper). */
    public String id;
    public String name;
    public String title;
    public String subtitle;
    public String label;
    public String description;
    public String country;
    /** Data allowance in MB (negative: unlimited); null when the API gives none. */
    public Double limits;
    /** Validity in days; null when the API gives none. */
    public Integer usage;
    /** Null when the API sends no flag. */
    public Boolean enabled;
    public int count;
}
