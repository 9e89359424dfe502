package app.helpers;

/**
 * Supplies the current runtime flags; may throw when they cannot be read.
 */
public interface RuntimeFlagSource {
    Object get() throws Exception;
}
