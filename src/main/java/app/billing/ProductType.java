package app.billing;

/**
 * Kind of store product, with the name the billing library uses for it.
 */
public enum ProductType {
    INAPP("inapp"),
    SUBS("subs");

    public final String value;

    ProductType(String value) {
        this.value = value;
    }
}
