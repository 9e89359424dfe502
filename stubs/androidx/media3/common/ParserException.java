// Stand-in for androidx.media3.common.ParserException: malformed or unsupported media data.
package androidx.media3.common;

import java.io.IOException;

public class ParserException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public ParserException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    /** A malformed container (createForMalformedContainer). */
    public static ParserException a(Throwable cause, String message) {
        return new ParserException(message, cause, true, 1);
    }
}
