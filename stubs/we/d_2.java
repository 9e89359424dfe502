// Stand-in for ExoPlayer's TtmlNode (not served), as named by R8: a node with no children or timing, so it
// contributes no cues; h is the region id the root hands down.
package we;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class d_2 {
    public String h = "";

    /** Adds the node's event times to times; a node with no timing adds none. */
    public void d(java.util.TreeSet times, boolean includeChildren) {
    }

    /** Collects the (region, image) pairs active at time. */
    public void g(long time, String regionId, List imageOutputs) {
    }

    /** Builds the text of each region active at time. */
    public void i(long time, boolean descendsPNode, String regionId, Map regionOutputs) {
    }

    /** Applies the styles to the region texts built at time. */
    public void h(long time, Map globalStyles, HashMap regionMap, String regionId, Map regionOutputs) {
    }
}
