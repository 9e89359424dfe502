package search.data;

import java.util.Locale;

import products.ProductType;

/** One eSIM plan as the plan lists show it. */
public class PlanItem {
    public String id;
    public String name;
    public String title;
    public String subtitle;
    public String label;
    public String detail;
    public String description;
    public String limitsText;
    public String usageText;
    public String countText;
    public String countryCode;
    public String country;
    public String packageName;
    public String planName;
    public ProductType type;
    public String price;
    public String currency;
    public String days;
    public String dataCap;
    public double dataAmount;
    public String dataUnit;
    public Boolean enabled;
    public boolean isFull;
    public boolean bestValue;
    public int state;
    public int order;

    /** The plan's data as shown: whole amounts without decimals, e.g. "3 GB" or "1.5 GB". */
    public String formattedData() {
        String amount = dataAmount == Math.rint(dataAmount)
                ? String.valueOf((long) dataAmount)
                : String.format(Locale.US, "%.1f", dataAmount);
        return dataUnit == null || dataUnit.isEmpty() ? amount : amount + " " + dataUnit;
    }
}
