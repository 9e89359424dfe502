// Stand-in for an AppSearch request spec (R8 name e0.g0_2; AppSearch is not served): two filter
// lists, a list d, and a set f made lazily from c.
package e0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class g0_2 {
    public final List d = new ArrayList();
    public final Collection c = new ArrayList();
    public Set f;
    private final List first = new ArrayList();
    private final List second = new ArrayList();

    public List b0() {
        return first;
    }

    public List c0() {
        return second;
    }
}
