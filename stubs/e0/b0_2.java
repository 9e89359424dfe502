// Stand-in for AppSearch's SearchSpec.Builder (R8 name e0.b0_2; AppSearch is not served).
package e0;

import java.util.ArrayList;

public class b0_2 {
    /** Schema types (R8 name a) and namespaces (R8 name b). */
    public ArrayList a = new ArrayList();
    public ArrayList b = new ArrayList();
    /** Results per page (R8 name k) and term match type (R8 name l). */
    public int k = 10;
    public int l = 1;
    private boolean built;

    /** Copies the lists once built (R8 name b). */
    public void b() {
        if (built) {
            a = new ArrayList(a);
            b = new ArrayList(b);
            built = false;
        }
    }

    public c0_2 a() {
        built = true;
        return new c0_2(new ArrayList(a), new ArrayList(b), l, k);
    }
}
