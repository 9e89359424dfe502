// Stand-in for ExoPlayer's RtspMessageUtil (RTSP module, not served): RTSP message parsing helpers.
package rtsp;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import collect.ArrayImmutableList;
import collect.ImmutableList;
import session.SessionHeader;

public final class RtspUtils {
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final String LINE_SEPARATOR = "\r\n";

    private static final Pattern SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern BASIC = Pattern.compile("Basic realm=\"([^\"]+)\"");
    private static final Pattern DIGEST = Pattern.compile(
            "Digest realm=\"([^\"]+)\",\\s?(?:domain=\"(.+)\",\\s?)?nonce=\"([^\"]+)\"(?:,\\s?opaque=\"([^\"]+)\")?");
    private static final String[] METHODS = {null, "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE",
            "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    private RtspUtils() {}

    /** Authentication data of a WWW-Authenticate header: scheme 1 is Basic, 2 is Digest. */
    public static final class AuthInfo {
        public final int scheme;
        public final String realm;
        public final String nonce;
        public final String opaque;

        public AuthInfo(int scheme, String realm, String nonce, String opaque) {
            this.scheme = scheme;
            this.realm = realm;
            this.nonce = nonce;
            this.opaque = opaque;
        }
    }

    /** User name and password taken from a URI's user info. */
    public static final class Credentials {
        public final String username;
        public final String password;

        public Credentials(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    public static String methodName(int method) {
        if (method <= 0 || method >= METHODS.length) throw new IllegalStateException();
        return METHODS[method];
    }

    public static int parseMethod(String name) {
        for (int i = 1; i < METHODS.length; i++) {
            if (METHODS[i].equals(name)) return i;
        }
        throw new IllegalArgumentException();
    }

    /** The methods named in a Public header; none when the header is absent. */
    @SuppressWarnings("unchecked")
    public static ImmutableList<Integer> parsePublicMethods(String header) {
        if (header == null) return (ImmutableList<Integer>) ArrayImmutableList.EMPTY;
        ArrayList<Integer> methods = new ArrayList<>();
        for (String name : header.split(",\\s?")) methods.add(parseMethod(name));
        return new ArrayImmutableList<Integer>(methods);
    }

    public static SessionHeader parseSession(String header) throws ParserException {
        Matcher m = SESSION.matcher(header);
        if (!m.matches()) throw ParserException.b(header, null);
        String timeout = m.group(2);
        long timeoutMs = 60_000;
        if (timeout != null) {
            try {
                timeoutMs = Integer.parseInt(timeout) * 1000L;
            } catch (NumberFormatException e) {
                throw ParserException.b(header, e);
            }
        }
        return new SessionHeader(m.group(1), timeoutMs);
    }

    public static AuthInfo parseAuthHeader(String header) throws ParserException {
        Matcher m = DIGEST.matcher(header);
        if (m.find()) return new AuthInfo(2, m.group(1), m.group(3), m.group(4) == null ? "" : m.group(4));
        m = BASIC.matcher(header);
        if (m.matches()) return new AuthInfo(1, m.group(1), "", "");
        throw ParserException.b("Invalid WWW-Authenticate header " + header, null);
    }

    /** The URI without its user info. */
    public static Uri stripUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) return uri;
        String authority = uri.getEncodedAuthority();
        int at = authority.lastIndexOf('@');
        return uri.buildUpon().encodedAuthority(authority.substring(at + 1)).build();
    }

    /** The user name and password of the URI, or null when it has no "user:password" user info. */
    public static Credentials parseCredentials(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null || !userInfo.contains(":")) return null;
        String[] parts = userInfo.split(":", 2);
        return new Credentials(parts[0], parts[1]);
    }
}
