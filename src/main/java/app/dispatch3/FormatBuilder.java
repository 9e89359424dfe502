package app.dispatch3;

/** Builds a media format (Format): sample MIME type and subsample offset. */
public final class FormatBuilder {
    /** Sample MIME type. */
    public String k;
    /** Subsample offset in microseconds; Long.MAX_VALUE when none. */
    public long o = Long.MAX_VALUE;
}
