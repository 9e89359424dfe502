package esim;

import java.util.ArrayList;

/** An eSIM package with its purchasable options, as cached from the product API. */
public class CachedOptionGroup {
    /** The country (or region) the package is for. */
    public static class Region extends com.pelrenor.app.models.Country {
        public String code;
        public String name;

        public Region(String code, String name) {
            super(code);
            this.code = code;
            this.name = name;
            if (name != null && !name.isEmpty()) {
                aliases.add(name);
            }
        }

        public String getName() {
            return name;
        }

        /** Flag drawable of the region; 0 until looked up in Country.FLAG_RESOURCES. */
        public int flagResId;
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
    /** Product and package ids, and the region the package was fetched for. */
    public String id;
    public String packageId;
    public String regionId;
    /** "local" or "regional". */
    public String coverageType;
    public String countryCode;
    /** The network operator (code and name). */
    public Region operator;
    /** Lowest price among the options. */
    public double minPrice;
    /** Null when the API sends no flag. */
    public Boolean enabled;
    /** When the answer holding this package was fetched, and the package's place in the list. */
    public long fetchedAt;
    public int position;
    /** The package's sale status as the API gives it. */
    public String status;
    /** Score and label written by a SessionBinder. */
    public double score;
    public String label;

    /** The package as one row of the data tab's paged list (see DataPlan): its name, data amount and price. */
    public String name;
    public String amount;
    public double price;
    /** The row's validity period, worded by describe(). */
    public Validity validity;
    /** payload: the description words (joined with spaces); context: the region id. */
    public app.cache2.TaskDispatcher dispatcher;

    /** A validity period in days. */
    public static class Validity {
        public int days;

        public Validity(int days) {
            this.days = days;
        }

        /** "1 day", "30 days". */
        public String describe() {
            return days + (days == 1 ? " day" : " days");
        }
    }

    /** Adds a name the package can be found under (kept on its country's aliases). */
    public void addAlias(String alias) {
        if (country == null) {
            country = new Region(countryCode, alias);
            return;
        }
        if (country.aliases == null) {
            country.aliases = new ArrayList<>();
        }
        country.aliases.add(alias);
    }

    /** The cached form; fromJson reads it back. Options are kept as their JSON fields. */
    public org.json.JSONObject toJson() throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("id", id);
        json.put("package_id", packageId);
        json.put("region_id", regionId);
        json.put("coverage_type", coverageType);
        json.put("country_code", countryCode);
        json.put("title", title);
        json.put("currency", currency);
        json.put("min_price", minPrice);
        json.put("status", status);
        json.put("fetched_at", fetchedAt);
        json.put("position", position);
        if (enabled != null) {
            json.put("enabled", enabled.booleanValue());
        }
        if (country != null) {
            json.put("country_name", country.name);
            json.put("aliases", new org.json.JSONArray(country.aliases == null ? new ArrayList<String>() : country.aliases));
        }
        if (operator != null) {
            json.put("operator_code", operator.code);
            json.put("operator", operator.name);
        }
        org.json.JSONArray optionArray = new org.json.JSONArray();
        for (Object item : options) {
            if (item instanceof ProductOption) {
                ProductOption option = (ProductOption) item;
                org.json.JSONObject o = new org.json.JSONObject();
                o.put("product_id", option.productId);
                o.put("product_type", option.esimProductType == products.ProductType.DAYPASS ? "daypass" : "data_package");
                o.put("fup", option.fup);
                o.put("data_amount", option.dataAmount);
                o.put("data_unit", option.dataUnit);
                o.put("validity_period", option.validityDay);
                o.put("price", option.price);
                o.put("currency", option.currency);
                optionArray.put(o);
            }
        }
        json.put("options", optionArray);
        // The row fields, so a package read back from the cache lists as it did when fetched.
        json.put("name", name);
        json.put("amount", amount);
        json.put("price", price);
        json.put("validity_days", validity == null ? 0 : validity.days);
        return json;
    }

    /** Reads a cached package; null for a null object or one without an id. */
    public static CachedOptionGroup fromJson(org.json.JSONObject json) {
        if (json == null || json.optString("id", "").isEmpty()) {
            return null;
        }
        CachedOptionGroup group = new CachedOptionGroup();
        group.id = json.optString("id");
        group.packageId = json.optString("package_id", group.id);
        group.regionId = json.optString("region_id", "");
        group.coverageType = json.optString("coverage_type", "");
        group.countryCode = json.optString("country_code", "");
        group.title = json.optString("title", "");
        group.currency = json.optString("currency", "USD");
        group.minPrice = json.optDouble("min_price", 0d);
        group.status = json.isNull("status") ? null : json.optString("status", null);
        group.fetchedAt = json.optLong("fetched_at", 0L);
        group.position = json.optInt("position", 0);
        if (json.has("enabled")) {
            group.enabled = json.optBoolean("enabled");
        }
        group.country = new Region(group.countryCode, null);
        group.country.name = json.optString("country_name", null);
        org.json.JSONArray aliases = json.optJSONArray("aliases");
        if (aliases != null) {
            for (int i = 0; i < aliases.length(); i++) {
                group.country.aliases.add(aliases.optString(i, ""));
            }
        }
        if (json.has("operator_code") || json.has("operator")) {
            group.operator = new Region(json.optString("operator_code", ""), json.isNull("operator") ? null : json.optString("operator", null));
        }
        org.json.JSONObject holder = new org.json.JSONObject();
        try {
            holder.put("options", json.optJSONArray("options"));
        } catch (org.json.JSONException e) {
            // put only fails for a null name
        }
        group.options = parsers.ProductOptionParser.parseOptions(holder);
        group.name = json.optString("name", group.title);
        group.amount = json.optString("amount", "");
        group.price = json.optDouble("price", group.minPrice);
        group.validity = new Validity(json.optInt("validity_days", 0));
        ArrayList<String> words = new ArrayList<>();
        words.add(group.amount);
        words.add(group.validity.describe());
        group.dispatcher = new app.cache2.TaskDispatcher(0, group.regionId, words);
        return group;
    }
}
