package eventdispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import eventfactory.TransportFactory;
import eventmodel.EventContext;
import eventmodel.EventRequest;
import eventscheduling.SchedulerImpl;

/** Schedules events: each is decorated by its backend, stored, and an upload for its destination is scheduled. */
public final class EventDispatcher {
    public static final Logger LOGGER = Logger.getLogger("EventDispatcher");

    public final Map<String, TransportFactory> backendRegistry = new HashMap<>();
    public final Object scheduler = new SchedulerImpl();
    /** Stored events, oldest first, with the destination each waits for. */
    public final List<Object[]> store = new ArrayList<>();
    /** Uploads scheduled per backend name. */
    public final Map<String, Integer> scheduledUploads = new HashMap<>();

    public synchronized void persist(EventRequest request, EventContext event) {
        store.add(new Object[] {request, event});
    }

    public synchronized void scheduleUpload(EventRequest request) {
        Integer count = scheduledUploads.get(request.backendName);
        scheduledUploads.put(request.backendName, count == null ? 1 : count + 1);
    }
}
