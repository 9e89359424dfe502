package app.media;

/**
 * One base URL a DownloadSource can be fetched from.
 */
public final class DownloadEntry {
    public final String url;

    public DownloadEntry(String url) {
        this.url = url;
    }
}
