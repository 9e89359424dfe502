// Stand-in for media3's DrmSession (R8-renamed internal, x3.a0_2 here; media3 is not served).
package x3;

public interface a0_2 {
    /** Releases the session for the given event dispatcher. */
    void j(Object eventDispatcher);
}
