// Stand-in for the old ExoPlayer 2 library (not served): no extractor could read the input.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;

public class UnrecognizedInputFormatException extends ParserException {
    public final Uri uri;

    public UnrecognizedInputFormatException(String message, Uri uri) {
        super(message, null, false, 1);
        this.uri = uri;
    }

    public UnrecognizedInputFormatException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
        this.uri = null;
    }
}
