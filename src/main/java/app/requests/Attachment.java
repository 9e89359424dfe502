package app.requests;

import android.net.Uri;

import java.util.Map;

/**
 * Describes one data request: the uri, HTTP method (1 = GET) and body, headers, the byte range
 * (position, length), a cache key and request flags.
 */
public final class Attachment {
    public final Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map<?, ?> httpRequestHeaders;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public Attachment(Uri uri, int httpMethod, byte[] httpBody, Map<?, ?> httpRequestHeaders,
            long position, long length, String key, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = httpRequestHeaders;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
