package camera;

import java.util.Map;

/** Tags attached to a capture request, by name. */
public class Tags {
    public final Map<String, Object> map;

    public Tags(Map<String, Object> map) {
        this.map = map;
    }

    public Object get(String key) {
        return map.get(key);
    }
}
