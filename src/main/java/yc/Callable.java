package yc;

/**
 * A unit of work run in the event store's critical section; returns its result.
 */
public interface Callable {
    Object execute();
}
