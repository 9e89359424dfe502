// Stand-in for Guava's ImmutableListMultimap (R8-renamed, in the unserved ExoPlayer RTSP code): header name to its values.
package collect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HeaderMultimap {
    public final ArrayImmutableMap<String, ImmutableList<String>> map;

    public HeaderMultimap(Map<String, List<String>> values) {
        LinkedHashMap<String, ImmutableList<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : values.entrySet()) {
            copy.put(e.getKey(), new ArrayImmutableList<String>(new ArrayList<String>(e.getValue())));
        }
        map = new ArrayImmutableMap<String, ImmutableList<String>>(copy);
    }

    /** The values of a name, or an empty list when it has none. */
    @SuppressWarnings("unchecked")
    public ImmutableList<String> get(String name) {
        ImmutableList<String> values = map.get(name);
        return values == null ? (ImmutableList<String>) ArrayImmutableList.EMPTY : values;
    }
}
