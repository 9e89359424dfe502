// Stand-in for CameraX's use-case config builder interface (R8 name app.callbacks2.n0_2; CameraX is not served).
package app.callbacks2;

public interface n0_2 {
    /** The config being built. */
    b1.m_2 getConfig();

    /** The mutable config. */
    b1.z q();

    /** Builds the use-case config. */
    b1.o0_2 y();
}
