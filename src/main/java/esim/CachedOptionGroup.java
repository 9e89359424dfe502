package esim;

import java.util.ArrayList;

/** An eSIM package with its purchasable options, as cached from the product API. */
public class CachedOptionGroup {
    /** The country (or region) the package is for. */
    public static class Region {
        public String code;
        public String name;

        public Region(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** A loosely typed extra the API sends with the package (its note). */
    public static class Extra {
        public Object value;

        public Extra(Object value) {
            this.value = value;
        }
    }

    public ArrayList<Object> options = new ArrayList<>();
    public Region country;
    public String title;
    public Extra extra;
    public String currency;
}
