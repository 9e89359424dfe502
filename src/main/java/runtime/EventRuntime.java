package runtime;

import scheduling.EventScheduler;

/** The event-sending runtime: its scheduler and the two clocks events are stamped with. */
public final class EventRuntime {
    public final EventScheduler scheduler;
    public final Clock eventClock;
    public final Clock uptimeClock;

    public EventRuntime(EventScheduler scheduler, Clock eventClock, Clock uptimeClock) {
        this.scheduler = scheduler;
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
    }

    /** A time source, in milliseconds. */
    public interface Clock {
        long time();
    }
}
