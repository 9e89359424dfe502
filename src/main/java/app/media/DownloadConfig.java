package app.media;

/**
 * A byte range of a download: the reference URI (resolved against a base URL), its start and
 * its length (-1 for unbounded).
 */
public final class DownloadConfig {
    public final String referenceUri;
    public final long start;
    public final long length;

    public DownloadConfig(String referenceUri, long start, long length) {
        this.referenceUri = referenceUri;
        this.start = start;
        this.length = length;
    }
}
