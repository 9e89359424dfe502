package mediasource;

/** A group of tracks with the same content in different formats. */
public final class TrackBundle {
    public final String id;
    public final Object[] formats;

    public TrackBundle(String id, Object... formats) {
        this.id = id;
        this.formats = formats;
    }
}
