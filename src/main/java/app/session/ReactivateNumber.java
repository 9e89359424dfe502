package app.session;

import android.net.Uri;

/** One entry of a stream's play info: the track address and its first RTP timestamp and sequence. */
public final class ReactivateNumber {
    public final Uri uri;
    public final long timestamp;
    public final int sequence;

    public ReactivateNumber(Uri uri, long timestamp, int sequence) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.sequence = sequence;
    }
}
