// Stand-in for ExoPlayer's SessionDescriptionParser (RTSP module, not served): an SDP body.
package rtsp;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class RtspSessionParser {
    private RtspSessionParser() {}

    /** Session-level attributes (a=name:value) and the media sections (m= lines) of an SDP. */
    public static final class Description {
        public final LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
        public final List<String> media = new ArrayList<>();
    }

    public static Description parse(String sdp) throws ParserException {
        Description description = new Description();
        boolean sawVersion = false;
        for (String line : sdp.split("\r?\n")) {
            if (line.isEmpty()) continue;
            if (line.length() < 2 || line.charAt(1) != '=') throw ParserException.b("Malformed SDP line: " + line, null);
            char type = line.charAt(0);
            String value = line.substring(2);
            if (type == 'v') {
                if (!"0".equals(value)) throw ParserException.b("Unsupported SDP version " + value, null);
                sawVersion = true;
            } else if (type == 'm') {
                description.media.add(value);
            } else if (type == 'a' && description.media.isEmpty()) {
                String[] kv = value.split(":", 2);
                description.attributes.put(kv[0], kv.length == 2 ? kv[1] : "");
            }
        }
        if (!sawVersion) throw ParserException.b("Missing SDP version", null);
        return description;
    }
}
