package app.format;

/** The format of a media track: its MIME type and whether its samples are encrypted. */
public final class TrackFormat {
    public final String sampleMimeType;
    public final Object drmInitData;

    public TrackFormat(String sampleMimeType, Object drmInitData) {
        this.sampleMimeType = sampleMimeType;
        this.drmInitData = drmInitData;
    }
}
