// Stand-in for the Facebook SDK's Conversions API gateway (cloudbridge, not served): the answer to a
// sent batch; events of a batch that failed with a retryable code go back to the queue.
package capi;

import java.util.List;
import java.util.Map;

public final class CapiResponseHandler {
    private final List<Map<String, Object>> batch;

    public CapiResponseHandler(List<Map<String, Object>> batch) {
        this.batch = batch;
    }

    public void invoke(String response, Integer code) {
        if (code != null && (code == 503 || code == 504 || code == 429)) {
            CapiWebRequests.queuedEvents().addAll(0, batch);
        }
    }
}
