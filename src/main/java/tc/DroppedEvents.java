package tc;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Counts of dropped events per log source and reason.
 */
public final class DroppedEvents {
    public final Map<String, List<Count>> bySource;

    public DroppedEvents(Map<String, List<Count>> bySource) {
        this.bySource = Collections.unmodifiableMap(bySource);
    }

    public static final class Count {
        public final DropReason reason;
        public final long count;

        public Count(DropReason reason, long count) {
            this.reason = reason;
            this.count = count;
        }
    }
}
