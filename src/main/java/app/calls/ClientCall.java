package app.calls;

/** A call made on a connected client, with where its result goes. */
public interface ClientCall {
    void invokeWithCallback(Object client, ResultSource resultSource);
}
