// Stand-in for ExoPlayer's RtspRequest (RTSP module, not served): one outgoing request.
package rtsp;

import android.net.Uri;

public class RtspRequestInfo {
    public final Uri uri;
    public final int method;
    public final RtspHeaders headers;
    public final String body;

    public RtspRequestInfo(Uri uri, int method, RtspHeaders headers, String body) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
