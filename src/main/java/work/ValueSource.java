package work;

/** Supplies one value when asked. */
public interface ValueSource {
    Object get();
}
