package logging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Events waiting to be sent, and how failed batches are handled: failures with a type in
 * ignoredTypes are dropped, those with a type in retryTypes go back in the queue (at most five
 * times in a row).
 */
public final class EventQueue {
    /** Failure types after which the batch is dropped: bad request and forbidden. */
    public static final Set<Integer> ignoredTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(400, 403)));
    /** Failure types after which the batch is retried: timeouts and server errors. */
    public static final Set<Integer> retryTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(-1, 408, 500, 502, 503, 504)));
    public static int retryCount;
    private static final List<Object> pending = new ArrayList<>();

    private EventQueue() {
    }

    public static List<Object> pendingEvents() {
        return pending;
    }
}
