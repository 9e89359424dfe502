/*
 * Mutable holder for a product list, a lookup map and last update time.
 */
package app.esim2;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProductListState {
    public ArrayList items = new ArrayList();
    public final HashMap index = new HashMap();
    public long lastUpdated = 0;
}
