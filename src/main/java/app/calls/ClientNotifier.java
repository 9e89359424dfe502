package app.calls;

/** Told when a client is ready. */
public interface ClientNotifier {
    void invoke(Object client);
}
