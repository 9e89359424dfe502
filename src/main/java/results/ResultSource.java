package results;

/** Gives a value on demand. */
public interface ResultSource {
    Object get();
}
