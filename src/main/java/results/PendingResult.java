package results;

/**
 * A result that is already known when handed out.
 */
public interface PendingResult {
    Object get();
}
