// Stand-in for an R8-renamed JSON encoder config (cj.d_2): the encoders and options a writer is built with.
package cj;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public Map<Class<?>, Object> a = new HashMap<>();
    public Map<Class<?>, Object> b = new HashMap<>();
    public Object c;
    public boolean d;
}
