package products;

import java.util.ArrayList;

/** A data plan with its options, as cached for checkout. */
public class CachedOptionGroup {
    public ArrayList<Object> dataOptions = new ArrayList<>();
    public String packageName;
    public Boolean enabled;
    public String planName;
}
