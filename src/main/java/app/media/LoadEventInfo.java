package app.media;

import java.util.concurrent.atomic.AtomicLong;

/** Describes one load, with an id unique in this process. */
public final class LoadEventInfo {
    /** Source of the ids. */
    public static final AtomicLong ID_SOURCE = new AtomicLong();

    public final long loadTaskId;

    public LoadEventInfo() {
        loadTaskId = ID_SOURCE.getAndIncrement();
    }
}
