// Stand-in for the Meldarex WebRTC/Verto voice SDK: a renderer that writes frames to a file (no frames arrive here).
package com.meldarex.webrtc.lib;

public class VideoFileRenderer {
    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {}
}
