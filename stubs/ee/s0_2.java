// Stand-in for ExoPlayer's SampleStream (ExoPlayer is not served), as named by R8:
// a maybeThrowError, i skipData, n readData.
package ee;

public interface s0_2 {
    void a() throws java.io.IOException;

    int i(long positionUs);

    boolean isReady();

    int n(xm.c_2 formatHolder, fd.f_2 buffer, int flags);
}
