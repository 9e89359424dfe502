// Stand-in for ExoPlayer's RtspHeaders (RTSP module, not served): the headers of one RTSP message.
package rtsp;

import collect.HeaderMultimap;
import collect.ImmutableList;
import headers.HeaderBuilder;

public class RtspHeaders {
    private static final String[] STANDARD_NAMES = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
        "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
        "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"};

    public final HeaderMultimap values;

    public RtspHeaders(HeaderBuilder builder) { values = new HeaderMultimap(builder.values); }

    /** The standard spelling of a known header name (case-insensitive), else the name as given. */
    public static String normalizeName(String name) {
        for (String standard : STANDARD_NAMES) {
            if (standard.equalsIgnoreCase(name)) return standard;
        }
        return name;
    }

    /** The last value of the header, or null when absent. */
    public String get(String name) {
        ImmutableList<String> list = values.get(normalizeName(name));
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
