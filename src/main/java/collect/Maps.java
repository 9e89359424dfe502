package collect;

import java.util.HashMap;

/** Map helpers. */
public final class Maps {
    private Maps() {
    }

    /** A new HashMap holding the one entry key -> value. */
    public static HashMap hashMapOf(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
