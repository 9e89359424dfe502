// Stand-in for an R8-renamed SDK internal (hj.d_2): a container sized on creation.
package hj;

import java.util.ArrayList;

public class d_2 extends ArrayList<Object> {
    public d_2(int initialCapacity) {
        super(initialCapacity);
    }
}
