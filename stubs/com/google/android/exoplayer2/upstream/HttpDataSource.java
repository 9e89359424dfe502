// Stand-in for the old ExoPlayer 2 library (not served): the HTTP source's error types.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface HttpDataSource {
    class HttpDataSourceException extends DataSourceException {
        public HttpDataSourceException(String message, int reason) { super(message, reason); }
        public HttpDataSourceException(IOException cause, int reason) { super(cause, reason); }
    }

    final class CleartextNotPermittedException extends HttpDataSourceException {
        public CleartextNotPermittedException(IOException cause) {
            super("Cleartext HTTP traffic not permitted. See https://exoplayer.dev/issues/cleartext-not-permitted", 2007);
        }
    }
}
