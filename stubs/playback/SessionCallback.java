// Stand-in for ExoPlayer's RtspClient.SessionInfoListener (RTSP module, not served).
package playback;

public interface SessionCallback {
    void onSessionError(String message, Throwable error);
}
