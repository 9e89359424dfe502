package app.core;

/** Data of a media load (R8 name, ExoPlayer's MediaLoadData role): a the track type, b the format. */
public class MediaLoadData {
    public int a;
    public androidx.media3.common.b b;
}
