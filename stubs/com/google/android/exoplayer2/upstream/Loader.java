// Stand-in for the old ExoPlayer 2 library (not served): the loader's unexpected-error wrapper.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class Loader {
    private Loader() {}

    public static final class UnexpectedLoaderException extends IOException {
        public UnexpectedLoaderException(Throwable cause) {
            super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
        }
    }
}
