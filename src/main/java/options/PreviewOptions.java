package options;

/** Options of a camera preview: the flags and the target rotation. */
public final class PreviewOptions {
    public final byte flags;
    public final int rotation;

    public PreviewOptions(byte flags, int rotation) {
        this.flags = flags;
        this.rotation = rotation;
    }
}
