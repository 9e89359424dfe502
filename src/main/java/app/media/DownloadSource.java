package app.media;

import java.util.List;

/**
 * A downloadable media item: its base URL entries and an optional cache file name.
 */
public class DownloadSource {
    public final List<DownloadEntry> entries;
    public final String cacheKey;

    public DownloadSource(List<DownloadEntry> entries, String cacheKey) {
        this.entries = entries;
        this.cacheKey = cacheKey;
    }

    /** The cache file name, or null when the item has none. */
    public String fileName() {
        return cacheKey;
    }
}
