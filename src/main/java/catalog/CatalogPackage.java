package catalog;

/** A package of the data-plan catalog with its price and the price's unit (currency or "Points"). */
public class CatalogPackage {
    public String packageId;
    public double price;
    public String currency;
}
