package emoji;

/** Loads the emoji metadata and reports to the callback. */
public interface MetadataLoader {
    void load(MetadataLoadCallback callback);
}
