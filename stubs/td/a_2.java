// Stand-in for ExoPlayer's frame-rendered forwarders (ExoPlayer is not served), as named by R8:
// case 1 hands the codec's frame-rendered call to the adapter's listener.
package td;

import android.media.MediaCodec;

public final class a_2 implements MediaCodec.OnFrameRenderedListener {
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(Object adapter, Object listener, int caseId) {
        this.b = adapter;
        this.c = listener;
        this.a = caseId;
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        ((df.h_2) c).a(b, presentationTimeUs, nanoTime);
    }
}
