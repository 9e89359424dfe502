package events;

/** Work that runs only while the crash guard does not report its class as crashing. */
public interface GuardedTask {
    void execute();
}
