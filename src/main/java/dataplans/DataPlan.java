package dataplans;

/**
 * One eSIM data plan as listed in the data tab: its texts, its price in the plan's currency, the
 * package id it is bought under, and the label and icon of its pay button (0 for the defaults).
 */
public class DataPlan {
    public String id;
    public String packageId;
    public String name;
    public String description;
    /** Region id; also picks the flag. */
    public String region;
    public String flag;
    public String validityText;
    public String amount;
    public String amountUnit;
    /** The price as shown. */
    public String price;
    public String currency;
    public int payLabelRes;
    public int payIconRes;
}
