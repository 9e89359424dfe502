package camera;

import android.util.ArrayMap;

import java.util.Map;

/** Capture request tags that can be added to. */
public class MutableTags extends Tags {
    public MutableTags(Map<String, Object> map) {
        super(map);
    }

    public static MutableTags create() {
        return new MutableTags(new ArrayMap<>());
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }
}
