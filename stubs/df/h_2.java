// Stand-in for ExoPlayer's MediaCodecAdapter.OnFrameRenderedListener (ExoPlayer is not served), as
// named by R8.
package df;

public interface h_2 {
    void a(Object codec, long presentationTimeUs, long nanoTime);
}
