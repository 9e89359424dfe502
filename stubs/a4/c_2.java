// Stand-in for ExoPlayer's AsynchronousMediaCodecAdapter (ExoPlayer is not served), as named by R8:
// d starts the callback thread and configures and starts the codec; release stops both.
package a4;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

public class c_2 {
    public final MediaCodec a;
    public final HandlerThread b;
    public final l_2 c;

    public c_2(MediaCodec codec, HandlerThread callbackThread, l_2 enqueuer) {
        this.a = codec;
        this.b = callbackThread;
        this.c = enqueuer;
    }

    public static void d(c_2 adapter, MediaFormat mediaFormat, Surface surface, MediaCrypto crypto, int flags) {
        adapter.b.start();
        adapter.a.configure(mediaFormat, surface, crypto, flags);
        adapter.a.start();
    }

    public void release() {
        c.shutdown();
        a.release();
        b.quit();
    }
}
