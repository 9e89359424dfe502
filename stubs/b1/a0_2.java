// Stand-in for CameraX's MutableOptionsBundle (R8 name b1.a0_2; CameraX is not served).
package b1;

import java.util.LinkedHashMap;
import java.util.Map;

public class a0_2 implements z {
    public final Map<Object, Object> options = new LinkedHashMap<>();

    public static a0_2 d() {
        return new a0_2();
    }

    @Override
    public Object j(Object key) {
        if (!options.containsKey(key)) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return options.get(key);
    }

    @Override
    public void k(Object key, Object value) {
        options.put(key, value);
    }
}
