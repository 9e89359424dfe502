package camera;

import java.util.HashSet;

/**
 * Requests still waiting for a capture result.
 */
public final class PendingCaptures {
    public final HashSet<CaptureRequest> pendingRequests = new HashSet<>();
}
