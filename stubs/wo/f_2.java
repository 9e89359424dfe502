// Stand-in for ExoPlayer's SynchronousMediaCodecBufferEnqueuer (ExoPlayer is not served), as named
// by R8 (merged class, case 1): queues input buffers on the caller's thread.
package wo;

import android.media.MediaCodec;

public class f_2 implements a4.l_2 {
    public final MediaCodec a;
    public final int b;

    public f_2(MediaCodec codec, int kind) {
        this.a = codec;
        this.b = kind;
    }

    @Override
    public void shutdown() {
    }
}
