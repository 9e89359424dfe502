// Stand-in for the old ExoPlayer 2 library (not served): a media parsing error.
package com.google.android.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    protected ParserException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    public static ParserException createForMalformedContainer(String message, Throwable cause) {
        return new ParserException(message, cause, true, 1);
    }

    public static ParserException createForMalformedManifest(String message, Throwable cause) {
        return new ParserException(message, cause, true, 4);
    }

    public static ParserException createForUnsupportedContainerFeature(String message) {
        return new ParserException(message, null, false, 1);
    }

    /** createForMalformedContainer under its R8 name. */
    public static ParserException a(String message, Throwable cause) { return createForMalformedContainer(message, cause); }

    /** createForMalformedManifest under its R8 name. */
    public static ParserException b(String message, Throwable cause) { return createForMalformedManifest(message, cause); }
}
