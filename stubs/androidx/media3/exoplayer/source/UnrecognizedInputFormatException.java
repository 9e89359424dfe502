// Stand-in for androidx.media3.exoplayer.source.UnrecognizedInputFormatException: no extractor could read the stream.
package androidx.media3.exoplayer.source;

import androidx.media3.common.ParserException;

public class UnrecognizedInputFormatException extends ParserException {
    public UnrecognizedInputFormatException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
    }
}
