package app.listeners;

/** An event handed to each listener in turn. */
public interface Consumer2 {
    void invoke(Object listener);
}
