// Stand-in for ExoPlayer's embedded sample stream of a chunk source (ExoPlayer is not served), as named by R8:
// c its sample queue, d whether loading has finished.
package le;

public class r_2 {
    public final Queue c = new Queue();
    public boolean d;

    /** The sample queue: nothing is ever buffered here. */
    public static class Queue {
        /** getSkipCount */
        public int q(long timeUs, boolean allowEndOfQueue) {
            return 0;
        }

        /** skip */
        public void B(int count) {
        }

        /** isReady */
        public boolean s(boolean loadingFinished) {
            return loadingFinished;
        }

        /** read: -3 means nothing was read. */
        public int x(xm.c_2 formatHolder, fd.f_2 buffer, int flags, boolean loadingFinished) {
            return -3;
        }
    }
}
