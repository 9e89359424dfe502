package app.dispatch3;

/** Builds a media format (o0_2): sample MIME type and subsample offset. */
public final class n0_2 {
    /** Sample MIME type. */
    public String k;
    /** Subsample offset in microseconds; Long.MAX_VALUE when none. */
    public long o = Long.MAX_VALUE;
}
