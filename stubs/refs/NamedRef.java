// Stand-in for an R8-renamed SDK internal sorted by SortComparator kind 10: a reference to one keyed map entry.
package refs;

import java.util.Map;

public class NamedRef {
    public Map.Entry<String, Object> entry;
}
