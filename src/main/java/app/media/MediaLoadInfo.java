package app.media;

/** What a load was for: its data type (media, manifest, ...) and track type. */
public final class MediaLoadInfo {
    public final int dataType;
    public final int trackType;

    public MediaLoadInfo(int dataType, int trackType) {
        this.dataType = dataType;
        this.trackType = trackType;
    }
}
