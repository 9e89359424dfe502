// Stand-in for CameraX's CameraStateRegistry (R8 name b1.i_2; CameraX is not served): its bookkeeping fields.
package b1;

import java.util.HashMap;

public class i_2 {
    /** Maximum cameras allowed open. */
    public int a;
    /** Available camera count. */
    public int b_3;
    public StringBuilder c;
    /** Lock. */
    public Object d;
    /** Camera states by camera. */
    public HashMap e;
}
