package app.dashmanifest;

/** The address of a media segment: a URI and the byte range within it (length -1: to the end). */
public final class SegmentUri {
    public final String uri;
    public final long start;
    public final long length;

    public SegmentUri(String uri, long start, long length) {
        this.uri = uri;
        this.start = start;
        this.length = length;
    }
}
