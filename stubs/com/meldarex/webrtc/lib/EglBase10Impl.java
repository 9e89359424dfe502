// Stand-in for the Meldarex WebRTC/Verto voice SDK: the EGL 1.0 base; its connection cleanup has nothing to free.
package com.meldarex.webrtc.lib;

public class EglBase10Impl {
    public static class EglConnection {
        public static void a() {}
    }
}
