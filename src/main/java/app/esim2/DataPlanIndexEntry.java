package app.esim2;

/**
 * One search-index entry of the eSIM product list: a name (displayName) the product with key
 * regionKey can be found under, the product's place in the cached list (index) and the name's
 * place among that product's aliases (subIndex).
 */
public final class DataPlanIndexEntry {
    public final String regionKey;
    public final String displayName;
    public final int index;
    public final int subIndex;

    public DataPlanIndexEntry(String regionKey, String displayName, int index, int subIndex) {
        this.regionKey = regionKey;
        this.displayName = displayName;
        this.index = index;
        this.subIndex = subIndex;
    }
}
