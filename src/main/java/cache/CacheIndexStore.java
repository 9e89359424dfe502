package cache;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

/**
 * Where the content index of the media cache is kept (a file or a database). BenefitListBinding
 * reads and writes the index through it.
 */
public interface CacheIndexStore {

    /** Called once before any other method, with the uid of the cache. */
    void onSizeUpdated(long uid);

    /** True when a stored index exists. */
    boolean cacheExists();

    /** Deletes the stored index. */
    void deleteFiles() throws IOException;

    /** Loads the stored index into content (key to entry) and idToKey. */
    void readEntries(HashMap content, SparseArray idToKey) throws IOException;

    /** Replaces the stored index with content. */
    void writeEntries(HashMap content) throws IOException;

    /** Stores the changes since the last store, if any. */
    void saveIfDirty(HashMap content) throws IOException;

    /** An entry was added or its metadata changed. */
    void onEntryAdded(CacheEntry entry);

    /** An entry was removed; neverStored tells it was added since the last store. */
    void onEntryUpdated(CacheEntry entry, boolean neverStored);
}
