package app.media;

/** A group of tracks that carry the same content in different formats. */
public class MediaTrackGroup {
    public final int length;
    public final Format[] formats;

    public MediaTrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    /** A track format: s is its width and t its height in pixels, -1 when unknown. */
    public static class Format {
        public int s = -1;
        public int t = -1;
    }
}
