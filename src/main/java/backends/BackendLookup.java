package backends;

/** Finds the backend registered under a name; null when there is none. */
public interface BackendLookup {
    Object get(String backendName);
}
