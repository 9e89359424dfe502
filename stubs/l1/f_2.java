// Stand-in for an R8-renamed set of the AppSearch SDK (l1.f_2; not served): a set copied from a collection.
package l1;

import java.util.Collection;
import java.util.LinkedHashSet;

public class f_2 extends LinkedHashSet {
    public f_2(Collection items) {
        super(items);
    }

    /** An empty set with room for the given number of items. */
    public f_2(int capacity) {
        super(Math.max(capacity, 1));
    }
}
