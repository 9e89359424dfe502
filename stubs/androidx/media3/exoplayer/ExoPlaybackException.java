// Stand-in for androidx.media3.exoplayer.ExoPlaybackException: a playback error with its type.
package androidx.media3.exoplayer;

import androidx.media3.common.PlaybackException;

public final class ExoPlaybackException extends PlaybackException {
    public final int type;

    public ExoPlaybackException(int type, Throwable cause, int errorCode) {
        super(cause == null ? null : cause.getMessage(), cause, errorCode);
        this.type = type;
    }
}
