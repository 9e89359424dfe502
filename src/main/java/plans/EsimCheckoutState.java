package plans;

/** What the eSIM checkout screen shows of the chosen data plan. */
public final class EsimCheckoutState {
    /** How the plan's data is measured: a day pass without a cap, a fixed amount, or other. */
    public enum DataType { UNLIMITED, FIXED, OTHER }

    /** The id of the chosen data plan, sent with the purchase. */
    public String planId;
    public int flagId;
    public String countryCode;
    public String flagName;
    public DataType dataType = DataType.OTHER;
    public String unlimitedFupLimit;
    public String dataAmount;
    public String totalDaysText;
    public String dayCount = "";
    public String validityCount;
    public String priceSymbolText;
    public String countryTag;

    public String dataAmount() {
        return dataAmount == null ? "" : dataAmount;
    }
}
