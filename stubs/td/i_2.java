// Stand-in for ExoPlayer's MediaCodecAdapter (ExoPlayer is not served), as named by R8.
package td;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface i_2 {
    /** queueInputBuffer */
    void a(int index, int size, long presentationTimeUs, int flags);

    void flush();

    ByteBuffer getInputBuffer(int index);

    ByteBuffer getOutputBuffer(int index);

    MediaFormat getOutputFormat();

    /** setVideoScalingMode */
    void h(int scalingMode);

    /** setOutputSurface */
    void i(Surface surface);

    /** setOnFrameRenderedListener */
    void j(df.h_2 listener, Handler handler);

    /** releaseOutputBuffer(index, renderTimeNs) */
    void k(int index, long renderTimeNs);

    /** dequeueInputBufferIndex */
    int l();

    /** dequeueOutputBufferIndex */
    int n(MediaCodec.BufferInfo bufferInfo);

    void release();

    void releaseOutputBuffer(int index, boolean render);

    void setParameters(Bundle bundle);

    /** queueSecureInputBuffer */
    void t(int index, fd.c_2 cryptoInfo, long presentationTimeUs);
}
