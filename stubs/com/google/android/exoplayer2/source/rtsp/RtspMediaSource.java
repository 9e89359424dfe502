// Stand-in for the old ExoPlayer 2 library (not served): the RTSP source's error types.
package com.google.android.exoplayer2.source.rtsp;

import java.io.IOException;

public final class RtspMediaSource {
    private RtspMediaSource() {}

    public static class RtspPlaybackException extends IOException {
        public RtspPlaybackException(String message) { super(message); }
        public RtspPlaybackException(Throwable cause) { super(cause); }
        public RtspPlaybackException(String message, Throwable cause) { super(message, cause); }
    }

    public static final class RtspUdpUnsupportedTransportException extends RtspPlaybackException {
        public RtspUdpUnsupportedTransportException(String message) { super(message); }
    }
}
