// Stand-in for the Meldarex WebRTC/Verto voice SDK: a video frame.
package com.meldarex.webrtc.lib;

public class VideoFrame {
    public interface I420Buffer {}
}
