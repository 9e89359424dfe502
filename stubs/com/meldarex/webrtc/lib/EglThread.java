// Stand-in for the Meldarex WebRTC/Verto voice SDK: a render thread (no rendering happens here).
package com.meldarex.webrtc.lib;

public class EglThread {
    public interface ReleaseMonitor {
        boolean onRelease(EglThread eglThread);
    }

    private boolean released;

    /** The default release check (R8 name): releases the thread once. */
    public static boolean b(EglThread thread) {
        if (thread.released) return false;
        thread.released = true;
        return true;
    }
}
