package pi;

/**
 * Receives int values one at a time.
 */
public interface IntSink {
    void appendSeparatedInt(IntSource source, int value);
}
