package uploads;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the uploader of transport events. The stand-in backend has no transport endpoint, so the
 * uploader keeps what it is asked to upload.
 */
public final class EventSender {
    private static EventSender instance;

    public final Uploader uploader = new Uploader();

    public static synchronized EventSender getInstance() {
        if (instance == null) {
            instance = new EventSender();
        }
        return instance;
    }

    public static final class Uploader {
        public final List<EventRequest> uploaded = new ArrayList<>();

        /** attempt counts from 1. */
        public synchronized void upload(EventRequest request, int attempt) {
            uploaded.add(request);
        }
    }
}
