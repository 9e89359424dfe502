// Stand-in for a bundled JSON model (R8-renamed): an ordered JSON object.
package jsonmodel;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsonMap implements JsonNode {
    public final Map<String, JsonValue> map;

    public JsonMap(Map<String, JsonValue> map) {
        this.map = map == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map);
    }
}
