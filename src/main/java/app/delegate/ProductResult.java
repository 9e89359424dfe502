package app.delegate;

import java.util.ArrayList;

/** Products loaded for a screen and where they came from ("server" or "cache"). */
public final class ProductResult {
    public final String source;
    public final ArrayList products;

    public ProductResult(String source, ArrayList products) {
        this.source = source;
        this.products = products;
    }
}
