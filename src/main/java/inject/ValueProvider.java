package inject;

/** Supplies a value each time it is asked. */
public interface ValueProvider {
    Object get();
}
