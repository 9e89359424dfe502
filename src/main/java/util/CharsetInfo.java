package util;

import java.nio.charset.Charset;

/**
 * Information about the platform's default character set.
 */
public abstract class CharsetInfo {
    /**
     * The default system character-set name, read at class-load time.
     * Equivalent to
     * {@link java.nio.charset.Charset#defaultCharset() Charset.defaultCharset().name()}.
     */
    public static final String defaultCharsetName =
        Charset.defaultCharset().name();

    /**
     * {@code true} when {@link #defaultCharsetName} is the
     * legacy Japanese charset ({@code "Shift_JIS"} or
     * {@code "EUC-JP"}); {@code false} for every other charset.
     */
    public static final boolean isJapaneseCharset =
        "Shift_JIS".equalsIgnoreCase(defaultCharsetName)
            || "EUC-JP".equalsIgnoreCase(defaultCharsetName);
}
