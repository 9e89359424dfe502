// Stand-in for AppSearch's SetSchemaRequest.Builder (R8 name e0.d0_2; AppSearch is not served).
package e0;

import java.util.ArrayList;

public class d0_2 {
    /** The schemas to set (R8 name a). */
    public ArrayList a = new ArrayList();
    /** Force override of an incompatible schema (R8 name h). */
    public boolean h;
    private boolean built;

    /** Copies the list once built (R8 name b). */
    public void b() {
        if (built) {
            a = new ArrayList(a);
            built = false;
        }
    }

    public e0_2 a() {
        built = true;
        return new e0_2(new ArrayList(a));
    }
}
