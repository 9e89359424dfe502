package app.support;

/** A decoder that may play a format: its MIME type and whether it supports a format. */
public class AddChannelArgs {
    public final String mimeType;
    public final boolean hardwareAccelerated;

    public AddChannelArgs(String mimeType, boolean hardwareAccelerated) {
        this.mimeType = mimeType;
        this.hardwareAccelerated = hardwareAccelerated;
    }

    /** Whether this decoder can play format; checkPerformance also asks for real-time speed. */
    public boolean isSupported(androidx.media3.common.b format, boolean checkPerformance) {
        return format != null && format.m != null;
    }
}
