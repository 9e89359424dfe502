package pi;

/**
 * Where appended int values come from.
 */
public interface IntSource {
}
