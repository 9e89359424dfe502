// Stand-in for the Facebook SDK's Conversions API gateway (cloudbridge, not served): its
// credentials (none are configured here, so nothing is sent) and its queue of pending events.
package capi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CapiWebRequests {
    /** Null until the gateway is configured. */
    public static CapiCredentials credentials;
    public static List<Map<String, Object>> queue = new ArrayList<>();
    public static final Set<Integer> successCodes = new HashSet<>(Arrays.asList(200, 202));

    private CapiWebRequests() {
    }

    public static List<Map<String, Object>> queuedEvents() {
        return queue;
    }
}
