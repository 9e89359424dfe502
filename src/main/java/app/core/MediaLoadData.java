package app.core;

/** Data of a media load (ExoPlayer's MediaLoadData): a the track type, b the format. */
public class MediaLoadData {
    public int a;
    public androidx.media3.common.b b;
}
