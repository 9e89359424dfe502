package app.completer;

/**
 * Starts work that completes the given completer; the returned object tags the work in logs.
 */
public interface CompleterAttacher {
    Object attachCompleter(FutureCompleter completer) throws Exception;
}
