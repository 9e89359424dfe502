// Stand-in for ExoPlayer's RtspHeaders.Builder (RTSP module, not served): collects header name/value pairs.
package headers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rtsp.RtspHeaders;

public class HeaderBuilder {
    public final LinkedHashMap<String, List<String>> values = new LinkedHashMap<>();

    public HeaderBuilder(int expectedSize) {}

    /** The common headers of a message: CSeq, User-Agent and, when there is a session, Session. */
    public HeaderBuilder(String userAgent, String sessionId, int cseq) {
        add("CSeq", String.valueOf(cseq));
        add("User-Agent", userAgent);
        if (sessionId != null) add("Session", sessionId);
    }

    public HeaderBuilder add(String name, String value) {
        String key = RtspHeaders.normalizeName(name.trim());
        List<String> list = values.get(key);
        if (list == null) { list = new ArrayList<>(); values.put(key, list); }
        list.add(value.trim());
        return this;
    }

    /** Adds "Name: value" lines; a line without a colon is skipped. */
    public HeaderBuilder addAll(List<String> lines) {
        for (String line : lines) {
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) add(parts[0], parts[1]);
        }
        return this;
    }

    public HeaderBuilder addAll(Map<String, String> headers) {
        for (Map.Entry<String, String> e : headers.entrySet()) add(e.getKey(), e.getValue());
        return this;
    }
}
