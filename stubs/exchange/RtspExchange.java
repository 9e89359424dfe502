// Stand-in for ExoPlayer's RtspClient.MessageSender / RtspResponse pair as R8 merged them (RTSP module,
// not served): as a sender, extra is the client and number the next CSeq; as a response, number is the
// status code, content the headers and extra the body.
package exchange;

import android.net.Uri;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import collect.ArrayImmutableMap;
import headers.HeaderBuilder;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspRequestInfo;
import rtsp.RtspUtils;

public class RtspExchange {
    public int number;
    public final Object content;
    public final Object extra;
    public final int kind;
    private RtspRequestInfo lastRequest;
    private ArrayImmutableMap<String, String> lastExtraHeaders;

    public RtspExchange(int number, Object content, Object extra, int kind) {
        this.number = number;
        this.content = content;
        this.extra = extra;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public RtspRequestInfo buildRequest(int method, String sessionId, ArrayImmutableMap extraHeaders, Uri uri) {
        RtspClient client = (RtspClient) extra;
        HeaderBuilder builder = new HeaderBuilder(client.userAgent, sessionId, number++);
        if (client.authInfo != null && client.credentials != null) {
            builder.add("Authorization", authorization(client, method, uri));
        }
        builder.addAll(((ArrayImmutableMap<String, String>) extraHeaders).asMap());
        lastExtraHeaders = extraHeaders;
        return new RtspRequestInfo(uri, method, new RtspHeaders(builder), "");
    }

    public void sendRequest(RtspRequestInfo request) {
        RtspClient client = (RtspClient) extra;
        int cseq = Integer.parseInt(request.headers.get("CSeq"));
        client.pendingRequests.append(cseq, request);
        client.connection.sendLines(serialize(request));
        lastRequest = request;
    }

    /** Sends the last request again with a new CSeq (and the current authorization). */
    public void resend() {
        if (lastRequest == null) return;
        RtspClient client = (RtspClient) extra;
        sendRequest(buildRequest(lastRequest.method, client.sessionId, lastExtraHeaders, lastRequest.uri));
    }

    private static List<String> serialize(RtspRequestInfo request) {
        List<String> lines = new ArrayList<>();
        lines.add(String.format(Locale.US, "%s %s RTSP/1.0", RtspUtils.methodName(request.method), request.uri));
        for (Map.Entry<String, collect.ImmutableList<String>> e : request.headers.values.map.asMap().entrySet()) {
            for (String value : e.getValue()) lines.add(String.format(Locale.US, "%s: %s", e.getKey(), value));
        }
        lines.add("");
        lines.add(request.body);
        return lines;
    }

    private static String authorization(RtspClient client, int method, Uri uri) {
        RtspUtils.Credentials c = client.credentials;
        RtspUtils.AuthInfo a = client.authInfo;
        if (a.scheme == 1) {
            return "Basic " + Base64.encodeToString((c.username + ":" + c.password).getBytes(), Base64.NO_WRAP);
        }
        String ha1 = md5(c.username + ":" + a.realm + ":" + c.password);
        String ha2 = md5(RtspUtils.methodName(method) + ":" + uri);
        String response = md5(ha1 + ":" + a.nonce + ":" + ha2);
        String header = String.format(Locale.US, "Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"",
                c.username, a.realm, a.nonce, uri, response);
        return a.opaque.isEmpty() ? header : header + ", opaque=\"" + a.opaque + "\"";
    }

    private static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes());
            StringBuilder out = new StringBuilder();
            for (byte b : d) out.append(String.format(Locale.US, "%02x", b));
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
