// Stand-in for ExoPlayer's MediaCodecBufferEnqueuer (ExoPlayer is not served), as named by R8.
package a4;

public interface l_2 {
    void shutdown();
}
