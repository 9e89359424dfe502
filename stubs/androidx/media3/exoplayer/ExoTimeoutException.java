// Stand-in for androidx.media3.exoplayer.ExoTimeoutException: a player operation timed out.
package androidx.media3.exoplayer;

public final class ExoTimeoutException extends RuntimeException {
    public ExoTimeoutException(String message) {
        super(message);
    }
}
