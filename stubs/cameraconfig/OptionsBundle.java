// Stand-in for the camera library's mutable options bundle (R8-renamed): options kept by id.
package cameraconfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionsBundle implements MutableOptions {
    public final Map<String, Object> options = new LinkedHashMap<>();

    public static OptionsBundle create() {
        return new OptionsBundle();
    }

    @Override
    public void insertOption(ConfigOption option, Object value) {
        options.put(option.id, value);
    }
}
