package app.util;

import java.util.ArrayList;

/** Result of merging two product lists: the merged products and the index entries moved to them. */
public final class MergeResult {
    public final ArrayList products;
    public final ArrayList entries;

    public MergeResult(ArrayList products, ArrayList entries) {
        this.products = products;
        this.entries = entries;
    }
}
