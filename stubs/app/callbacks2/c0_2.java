// Stand-in for CameraX's OptionsBundle (R8 name app.callbacks2.c0_2; CameraX is not served): a read-only set of options.
package app.callbacks2;

import java.util.LinkedHashMap;
import java.util.Map;

public class c0_2 implements b1.m_2 {
    /** The empty bundle. */
    public static final c0_2 c = new c0_2(new LinkedHashMap<>());

    public final Map<Object, Object> options;

    public c0_2(Map<Object, Object> options) {
        this.options = options;
    }

    /** A read-only copy of the given options. */
    public static c0_2 c(b1.a0_2 config) {
        return new c0_2(new LinkedHashMap<>(config.options));
    }

    @Override
    public Object j(Object key) {
        if (!options.containsKey(key)) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return options.get(key);
    }
}
