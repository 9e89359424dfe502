// Stand-in for media3's SampleQueue (R8-renamed internal, app.core.w0_2 here; media3 is not served): it holds no samples.
package app.core;

public class w0_2 {
    /** The DRM session in use, if any. */
    public x3.a0_2 h;
    /** The DRM event dispatcher. */
    public Object e;
    /** The format the DRM session was acquired for. */
    public Object g;

    /** Clears the queue (and, when resetUpstream, its upstream format). */
    public void l(boolean resetUpstream) {
        if (resetUpstream) {
            g = null;
        }
    }
}
