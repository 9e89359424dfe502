package app.support;

/** Codec helpers for picking a decoder. */
public final class CaptureSession {
    private CaptureSession() {
    }

    /**
     * The other MIME type a decoder may play format under: Dolby Vision falls back to HEVC, and
     * nothing else has one.
     */
    public static String alternateMimeType(androidx.media3.common.b format) {
        if ("video/dolby-vision".equals(format.m)) {
            return "video/hevc";
        }
        return null;
    }
}
