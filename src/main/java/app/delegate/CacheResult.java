package app.delegate;

import java.util.ArrayList;

/** Upgrade products found for a request, and where they came from ("cache" or "server"). */
public final class CacheResult {
    public final String source;
    public final ArrayList products;

    public CacheResult(String source, ArrayList products) {
        this.source = source;
        this.products = products;
    }
}
