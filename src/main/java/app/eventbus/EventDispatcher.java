package app.eventbus;

/** Receives coded events with their payload. */
public interface EventDispatcher {
    void dispatch(int code, Object payload);
}
