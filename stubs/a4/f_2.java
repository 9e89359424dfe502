// Stand-in for ExoPlayer's AsynchronousMediaCodecBufferEnqueuer (ExoPlayer is not served), as
// named by R8: queues input buffers from its own thread.
package a4;

import android.media.MediaCodec;
import android.os.HandlerThread;

public class f_2 implements l_2 {
    public final MediaCodec a;
    public final HandlerThread b;

    public f_2(MediaCodec codec, HandlerThread queueingThread) {
        this.a = codec;
        this.b = queueingThread;
    }

    @Override
    public void shutdown() {
        b.quit();
    }
}
