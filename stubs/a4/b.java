// Stand-in for ExoPlayer's AsynchronousMediaCodecAdapter thread supplier (ExoPlayer is not served),
// as named by R8: kind 0 makes the callback thread, 1 the queueing thread, for a track type.
package a4;

import android.os.HandlerThread;

public class b {
    public final int a;
    public final int b;

    public b(int trackType, int kind) {
        this.a = trackType;
        this.b = kind;
    }

    public HandlerThread get() {
        return new HandlerThread((b == 0 ? "ExoPlayer:MediaCodecAsyncAdapter:" : "ExoPlayer:MediaCodecQueueingThread:") + a);
    }
}
