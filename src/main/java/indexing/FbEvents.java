package indexing;

/**
 * Owner under which the event-logging step reports its crashes to CrashGuard.
 */
public final class FbEvents {
    private FbEvents() {
    }
}
