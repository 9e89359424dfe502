// Stand-in for ExoPlayer's RtspMessageUtil.RtspSessionHeader (RTSP module, not served).
package session;

public class SessionHeader {
    public final String id;
    public final long timeoutMs;

    public SessionHeader(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
