package app.charsets;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charsets used to read text data. */
public final class CharsetConstants {
    /** Subtitle text is UTF-8. */
    public static final Charset TEXT_CHARSET = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
